/*
 * Drives HelloMIDlet through MicroEmulator's headless runtime, booting a fresh instance before
 * each test and then pressing its commands by calling commandAction directly. Screens change on
 * other threads, so each check waits in await, which polls a condition every 20 ms and fails after
 * 10 seconds. Expected titles and lesson text are rebuilt from a Calendar fixed at GMT+02:00, with
 * days numbered by dayId.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.netbeans.microedition.lcdui.SplashScreen;

/** Runs HelloMIDlet in MicroEmulator's headless runtime and presses its commands as the host does. */
public class HelloMIDletTest {
    /**
     * These tables are indexed by dayId. FIRST_LESSONS covers only indexes 0 to 4, so callers must
     * branch off days 5 and 6 before calling assertLessons.
     */
    private static final String[] LONG_NAMES = {"Poniedziałek", "Wtorek", "Środa", "Czwartek", "Piątek", "Sobota", "Niedziela"};
    private static final String[] SHORT_NAMES = {"Pon", "Wt", "Śr", "Czw", "Pt", "So", "Nd"};
    private static final String[] FIRST_LESSONS = {"1: Dane 22", "1: Prog. PK4", "1: BHP aula", "1: WWW PK6", "1: Stat. 29"};

    private long startedAt;
    private HelloMIDlet midlet;
    private Display display;

    @Before
    public void startMIDlet() {
        System.setProperty("java.awt.headless", "true");
        // MIDletBridge keeps its current MIDlet across tests, so the one left by an earlier test
        // is noted and not taken for the new launch.
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        startedAt = System.currentTimeMillis();
        // Record stores are kept in memory, and the MIDlet is loaded by the system class loader.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "hello.HelloMIDlet"});
        await(() -> MIDletBridge.getCurrentMIDlet() instanceof HelloMIDlet && MIDletBridge.getCurrentMIDlet() != before);
        midlet = (HelloMIDlet) MIDletBridge.getCurrentMIDlet();
        display = midlet.getDisplay();
    }

    @Test
    public void startShowsWelcomeSplashThenMain() {
        await(() -> display.getCurrent() != null);
        assertSame(midlet.getWelcomeSplashScreen(), display.getCurrent());
        Form main = awaitMain();
        // startedAt was read before launch, so this holds only if the welcome splash kept the
        // screen for at least 1500 ms.
        assertTrue(System.currentTimeMillis() - startedAt >= 1500);
        assertSame(midlet.getMain(), main);
    }

    @Test
    public void todayShowsDayTimeAndTodaysLessons() {
        // The clock is read before and after the title is taken, so a minute rolling over in
        // between still passes: 09:59 before and 10:00 after lets either title through.
        Calendar before = now();
        Form main = awaitMain();
        String title = main.getTitle();
        Calendar after = now();
        assertTrue(title, title.equals(mainTitle(before)) || title.equals(mainTitle(after)));
        String text = ((StringItem) main.get(0)).getText();
        int day = dayId(after);
        if (day >= 5) {
            assertEquals("dzis masz wolne:D\n", text);
        } else {
            assertLessons(day, text);
        }
    }

    @Test
    public void weekStepsForwardThroughAllDaysAndOkReturnsToMain() {
        Form main = awaitMain();
        int today = dayId(now());
        press(midlet.getTydzienCommand());
        await(() -> display.getCurrent() != main);
        Form week = (Form) display.getCurrent();
        assertEquals(LONG_NAMES[today] + ":\n", week.getTitle());
        // Seven presses wrap back to today. With today 3, i = 2 gives day 5 and i = 7 gives 3
        // again. The same Form is checked each time with no wait, because press runs commandAction
        // on this thread.
        for (int i = 1; i <= 7; i++) {
            press(midlet.getForwardCommand1());
            int day = (today + i) % 7;
            String text = ((StringItem) week.get(0)).getText();
            assertEquals(LONG_NAMES[day] + ":\n", week.getTitle());
            if (day == 5) {
                assertEquals("dziś jest sobota\nmasz wolne:)", text);
            } else if (day == 6) {
                assertEquals("dziś jest niedziela\nmasz wolne:)", text);
            } else {
                assertLessons(day, text);
            }
        }
        press(midlet.getOkCommand());
        await(() -> display.getCurrent() == main);
    }

    @Test
    public void exitShowsByeSplashThenEndsMIDlet() {
        awaitMain();
        press(midlet.getExitCommand());
        // The bye splash is told from the welcome splash by identity, since both are SplashScreen
        // instances.
        await(() -> display.getCurrent() instanceof SplashScreen && display.getCurrent() != midlet.getWelcomeSplashScreen());
        // The MIDlet stays current while the bye splash shows and is replaced only afterwards.
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void pauseAndResumeKeepCurrentScreen() throws Exception {
        Form main = awaitMain();
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        // Screens change on the event thread: once a later call has run there, any splash would show.
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(main, display.getCurrent());
    }

    @Test
    public void outOfRangeIdsAnswerError() {
        awaitMain();
        for (int day : new int[] {-1, 7}) {
            // The field is set directly, so getTydzien builds its Form from an id just outside 0
            // to 6.
            midlet.podlad_dzien_id = day;
            Form week = midlet.getTydzien();
            assertEquals("error:\n", week.getTitle());
            assertEquals("ERROR\nprzepraszamy\n(błąd wczytania dnia tygodnia)", ((StringItem) week.get(0)).getText());
            assertEquals("error", midlet.GetDayString(day, true));
            assertEquals("error", midlet.GetDayString(day, false));
        }
        // Index 9 is the last lesson that answers a time. -1 and 10 fall on either side of the
        // valid range.
        assertEquals("15:10", midlet.GetLekcjaStart(9));
        assertEquals("15:55", midlet.GetLekcjaEnd(9));
        for (int lesson : new int[] {-1, 10}) {
            assertEquals("error", midlet.GetLekcjaStart(lesson));
            assertEquals("error", midlet.GetLekcjaEnd(lesson));
        }
    }

    private void press(Command command) {
        // The current screen is passed as the source, as the host would pass it.
        midlet.commandAction(command, display.getCurrent());
    }

    private Form awaitMain() {
        await(() -> display.getCurrent() instanceof Form);
        return (Form) display.getCurrent();
    }

    private static void assertLessons(int day, String text) {
        // split drops trailing empty strings, so a final newline does not count toward the 13
        // lines.
        String[] lines = text.split("\n");
        assertEquals(text, 13, lines.length);
        assertEquals(FIRST_LESSONS[day], lines[0]);
        assertTrue(text, lines[12].startsWith("13:"));
    }

    private static Calendar now() {
        // A fixed zone keeps the expected day and time independent of the machine's zone.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+02:00"));
    }

    /** 0 Monday to 6 Sunday, as the MIDlet numbers the days. */
    private static int dayId(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Monday 2 gives 7 % 7 = 0, and
        // Sunday 1 gives 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static String mainTitle(Calendar calendar) {
        // For example, Tuesday at 8:05 gives "Wt 08:05".
        return String.format("%s %02d:%02d", SHORT_NAMES[dayId(calendar)],
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is tested once before the deadline is checked, so a condition already
            // true passes at once.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, because a BooleanSupplier wait cannot throw
                // checked exceptions.
                throw new AssertionError(e);
            }
        }
    }
}

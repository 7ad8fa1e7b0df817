package hello;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SplashScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

public class HelloMIDlet extends MIDlet implements CommandListener {
    private boolean midletPaused = false;
    private int dzien=0; // 0-Pn,1-Wt,2-Sr itd
    private int h=0; //godzina
    private int min=0; //minuta
    String sBuffor = "";
    int podlad_dzien_id=0;  //zawiera ID dnia dla którego pobieramy listę

    /**
     * The loops print indices 0 to max_day_list - 1 of a row, so with 13 the "14:" entries are
     * never shown. This value must not exceed the row length of 14, or the loops throw
     * ArrayIndexOutOfBoundsException. Rows of sLekcje are indexed by day id, 0 Monday to 6 Sunday.
     */
    private int max_day_list=13;    //zawiera max. wartość id dla EDYCJI co by nie przekroczyć wartości w tablicy przy szukaniu tekstu dla listy
    //(trzeba uwazac bo lekcje sa z przypisaniem do id lekcji z tablicy)
    
    private String[][] sLekcje = {
      {   "1: Dane 22",       "2: -",         "3: -",                         "4: fiza 26",           "5: fiza 26",          "6: -",          "7: Statystyka 22",           "8: Statystyka 22",            "9: kurs C PK6",           "10:kurs C PK6",                       "11:kurs C PK6",            "12:-",             "13:-",       "14:-"},
      {   "1: Prog. PK4",       "2: Prog. PK4",     "3: Prog. 20",                     "4: Prog. 20",      "5: -",      "6: -",  "7: Dysk. 25",         "8: Dysk. 25",      "9: Dysk. 24",         "10:Dysk. 24", "11:-",        "12:-",                 "13:-",                     "14:-"},
      {   "1: BHP aula",    "2: BHP aula",             "3: BHP aula",                       "4: Analiza mat (cw) s.23",   "5: Analiza mat (cw) s.23",   "6: Analiza mat (cw) s.23",                       "7: Archit.sys.kom.(wyk) s.26",   "8: Archit.sys.kom.(wyk) s.26",      "9: Archit.sys.kom.(wyk) s.26",        "10:-",       "11:-",                 "12:-",       "13:-",      "14:-"},
      {   "1: WWW PK6",         "2: WWW PK6",       "3: WWW PK6",                      "4: -",          "5: WWW 25",      "6: WWW 25",  "7: -",      "8: -",      "9: -",      "10:-", "11:-",        "12:-",                 "13:-", "14:-"},
      {   "1: Stat. 29",        "2: Stat. 29",     "3: Dane. 20",                       "4: Fiza 26",          "5: Fiza 26",         "6: -",          "7: Projekt PK5",           "8: Projekt PK5",         "9: -",            "10:psych WSP",         "11:psych WSP",         "12:Winsdows PK6",   "13:Winsdows PK6",         "14:-"},
      {   "1: Fiza PF1",     "2: Fiza PF1",       "3: Fiza PF1",                     "4: -",          "5: -",           "6: Projekt 20",          "7: Projekt 20",        "8: -",           "9: -",        "10:-",            "11:-",      "12:-",              "13:-",           "14:-"},
      {   "1: -",                "2: -",          "3: -",                            "4: -",          "5: -",               "6: -",                  "7: -",                    "8: -",          "9: -",         "10:-",       "11:-",                  "12:-",           "13:-",                      "14:-"}
    };
    
    //przerwy godzniowe
    int[] przerwy = {
         0,     //7:10 Pn. lacz. z 1
         0,     //8:00 Pn. lacz. z 1
         0,     //8:55 
         0,     //9:50
         0,     //10:45
         0,     //11:45
         0,     //12:35
         5,     //13:30  przerwa 5minut
         5,     //14:20  przerwa
         5,     //15:10
         0,     //15:55
         0,
         0,
         0,
         0};
    
    private void initialize() {
        dzien=0; // 0-Pn,1-Wt,2-Sr itd
        h=0; //godzina
        min=0; //minuta
       
        sBuffor = "";
        podlad_dzien_id=0;  //zawiera ID dnia dla którego pobieramy listę
    } 

    public void startMIDlet() {
        switchDisplayable(null, getWelcomeSplashScreen());
    }
    
    public void resumeMIDlet() {
    }
    
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }
    
    
    private Command exitCommand;
    private Command dzisCommand;
    private Command tydzienCommand;
    private Command okCommand1;
    private Command backCommand;
    private Command okCommand2;
    private Command forwardCommand;
    private Command okCommand;
    private Command backwardCommand1;
    private Command forwardCommand1;
    private Form main;
    private StringItem stringItem;
    private SplashScreen WelcomeSplashScreen;
    private SplashScreen ByeByeSplashScreen;
    private Form tydzien;
    private StringItem stringItem2;
    private SimpleCancellableTask task;
    private SimpleCancellableTask task1;
    private SimpleCancellableTask task2;
    private SimpleCancellableTask task3;
    private Ticker ticker;
    
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == ByeByeSplashScreen) {
            // Dismissing this screen is the only path from main's Exit command to ending the
            // MIDlet.
            if (command ==SplashScreen.DISMISS_COMMAND) {
                exitMIDlet();
            }
        } else if (displayable == WelcomeSplashScreen) {
            if (command == SplashScreen.DISMISS_COMMAND) {
                switchDisplayable(null, getMain());
            }
        } else if (displayable == main) {
            if (command == exitCommand) {
                switchDisplayable(null, getByeByeSplashScreen());
            }
            else if (command == tydzienCommand) {
                switchDisplayable(null, getTydzien());
            }
        } else if (displayable == tydzien) {
            if (command == forwardCommand1) {
                // There is only forward stepping: after Sunday (6) the view wraps back to Monday
                // (0). getTydzien is called again because it rebuilds the text on every call, not
                // only when the form is first created.
                podlad_dzien_id++;
                if (podlad_dzien_id>6)
                    podlad_dzien_id=0;
                
                switchDisplayable(null, getTydzien());
            } else if (command == okCommand) {
                switchDisplayable(null, getMain());
            }
        }
    }
    
    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        // Each command is built once and reused. commandAction compares commands by identity, so a
        // screen must hold the same instance the listener checks against.
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.OK, 0);
        }
        return exitCommand;
    }


    
    private void UpdateTime() {
        // The offset is fixed at GMT+02:00, so the day and time shown ignore the device zone and
        // never follow a daylight-saving change.
        Calendar kalendarz = Calendar.getInstance(TimeZone.getTimeZone("GMT+02:00"));
        dzien=kalendarz.get(Calendar.DAY_OF_WEEK);   //1-Nd 2-Pn 7-Sb
        h=kalendarz.get(Calendar.HOUR_OF_DAY);
        min=kalendarz.get(Calendar.MINUTE);
        //prezstaw dzien
        dzien--;
        if (dzien<0)
            dzien=6;
        
        // Only Sunday reaches -1 here (1 - 2), and it wraps to 6. Without this check Sunday would
        // stay -1, and getMain treats that as out of range.
        dzien--;
        if (dzien<0)
            dzien=6;
        
        if (dzien>6)
            dzien=6;
        
        // Every call resets the week view to today. Going back to main and then opening the week
        // screen again starts from today, not from the day last viewed.
        podlad_dzien_id=dzien;
    } 
    
    String GetDayString(int day_id, boolean long_name)
    {
        if (long_name)
        {
            switch (day_id)
            {
                case 0: return "Poniedziałek";
                case 1: return "Wtorek";
                case 2: return "Środa";
                case 3: return "Czwartek";
                case 4: return "Piątek";
                case 5: return "Sobota";
                case 6: return "Niedziela";
            }
        }
        else
        {
            switch (day_id)
            {
                case 0: return "Pon";
                case 1: return "Wt";
                case 2: return "Śr";
                case 3: return "Czw";
                case 4: return "Pt";
                case 5: return "So";
                case 6: return "Nd";
            }
        }
    
        return "error";
    }
    
    String GetLekcjaStart(int LekcjaID)
    {
        //godzina rozpoczecia
        switch (LekcjaID)
        {
            // The leading space keeps single-digit hours the same width as two-digit ones: " 7:10"
            // and "10:45" are both five characters.
            case 0: return " 7:10";     //7:10
            case 1: return " 8:00";     //8:00
            case 2: return " 8:55";     //8:55 
            case 3: return " 9:50";     //9:50
            case 4: return "10:45";     //10:45
            case 5: return "11:45";     //11:45
            case 6: return "12:35";     //12:35
            case 7: return "13:30";     //13:30  przerwa 5minut
            case 8: return "14:20";     //14:20  przerwa
            case 9: return "15:10";     //15:10
        }
        
        
        
        // Only ids 0 to 9 have times. Any other id, including 10 to 13 that the day lists cover,
        // returns "error".
        return "error";
    }
    
    String GetLekcjaEnd(int LekcjaID)
    {
        //godzina zakonczenia
        switch (LekcjaID)
        {
            // End times pair by id with GetLekcjaStart, so both switches must keep the same ids;
            // for example, id 0 runs from 7:10 to 7:55. Lengths vary: id 5 is 40 minutes and id 6
            // is 50.
            case 0: return " 7:55";
            case 1: return " 8:45";
            case 2: return " 9:40";
            case 3: return "10:35";
            case 4: return "11:30";
            case 5: return "12:25";
            case 6: return "13:25";
            case 7: return "14:15";   //13:30  przerwa 5minut
            case 8: return "15:05";   //14:20  przerwa
            case 9: return "15:55";   //15:10
        }
        
        
        
        return "error";
    }
    
    
    /**
     * Returns an initiliazed instance of main component.
     * @return the initialized component instance
     */
    public Form getMain() {
        if (main == null) {
            main = new Form("Welcome", new Item[] { getStringItem() });
            main.addCommand(getExitCommand());
            main.addCommand(getTydzienCommand());
            main.setCommandListener(this);
        }         
        
        //Tytuł ekranu głównego z aktualnym dniem tygodnia i godziną
        UpdateTime();
        
        String stime="";
        // The hour and minute are padded to two digits, so 9:05 becomes "09:05".
        if (h<10)
            stime+="0"+h;
        else
            stime+=""+h;
        stime+=":";
        
        if (min<10)
            stime+="0"+min;
        else
            stime+=""+min;
        
        main.setTitle(GetDayString(dzien, false)+" "+stime);
        
        //tylko jeśli to nie niedziela lub sobota
        sBuffor="";
        // Returning here leaves stringItem with whatever text it held before. UpdateTime keeps
        // dzien within 0 to 6, so this is a guard only.
        if (dzien<0 || dzien>6)
            return main;
        // Ids 5 and 6 are Saturday and Sunday, and no lesson list is printed for them.
        if (dzien==5 || dzien==6)
        {
            sBuffor+="dzis masz wolne:D\n";
        }
        else
        {
            for (int i=0; i<max_day_list; i++)
            {
                // podlad_dzien_id equals dzien here, because UpdateTime has just copied it.
                sBuffor+=sLekcje[podlad_dzien_id][i]+"\n";
            }
        }
        stringItem.setLabel("");
        stringItem.setText(sBuffor);
        sBuffor="";
        return main;
    }
    
    /**
     * Returns an initiliazed instance of stringItem component.
     * @return the initialized component instance
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("dzis:", "Hello, World!");
        }
        return stringItem;
    }
    
    /**
     * Returns an initiliazed instance of WelcomeSplashScreen component.
     * @return the initialized component instance
     */
    public SplashScreen getWelcomeSplashScreen() {
        if (WelcomeSplashScreen == null) {
            WelcomeSplashScreen = new SplashScreen(getDisplay());
            WelcomeSplashScreen.setTitle("splashScreen");
            WelcomeSplashScreen.setCommandListener(this);
            WelcomeSplashScreen.setFullScreenMode(true);
            WelcomeSplashScreen.setText("");
            // The splash screen closes after 1500 ms or on a key press. commandAction then
            // receives DISMISS_COMMAND and opens main.
            WelcomeSplashScreen.setTimeout(1500);
            WelcomeSplashScreen.setText("Plan Dnia\n"+"Studia\n"+"1rok 2sem");
        }
        return WelcomeSplashScreen;
    }
    
    /**
     * Returns an initiliazed instance of dzisCommand component.
     * @return the initialized component instance
     */
    
    public Command getDzisCommand() {
        if (dzisCommand == null) {
            dzisCommand = new Command("dzi\u015b", Command.STOP, 1);
        }
        return dzisCommand;
    }
       
    /**
     * Returns an initiliazed instance of tydzienCommand component.
     * @return the initialized component instance
     */
    public Command getTydzienCommand() {
        if (tydzienCommand == null) {
            tydzienCommand = new Command("tydzie\u0144", Command.BACK, 2);
        }
        return tydzienCommand;
    }
    
    /**
     * Returns an initiliazed instance of okCommand1 component.
     * @return the initialized component instance
     */
    public Command getOkCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Ok", Command.OK, 0);
        }
        return okCommand1;
    }
    
    /**
     * Returns an initiliazed instance of okCommand2 component.
     * @return the initialized component instance
     */
    public Command getOkCommand2() {
        if (okCommand2 == null) {
            okCommand2 = new Command("Ok", Command.OK, 0);
        }
        return okCommand2;
    }
    
    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("wczoraj", Command.BACK, 2);
        }
        return backCommand;
    }
    
    /**
     * Returns an initiliazed instance of forwardCommand component.
     * @return the initialized component instance
     */
    public Command getForwardCommand() {
        if (forwardCommand == null) {
            forwardCommand = new Command("jutro", Command.STOP, 1);
        }
        return forwardCommand;
    }
    
    /**
     * Returns an initiliazed instance of ByeByeSplashScreen component.
     * @return the initialized component instance
     */
    public SplashScreen getByeByeSplashScreen() {
        if (ByeByeSplashScreen == null) {
            ByeByeSplashScreen = new SplashScreen(getDisplay());
            ByeByeSplashScreen.setTitle("  ");
            ByeByeSplashScreen.setCommandListener(this);
            ByeByeSplashScreen.setText("code: Jan Kowalski");
            ByeByeSplashScreen.setTimeout(1500);
        }
        return ByeByeSplashScreen;
    }
    
    /**
     * This method should return an instance of the display.
     */
    public Display getDisplay () {
        // Display.getDisplay returns the same Display for this MIDlet on every call.
        return Display.getDisplay(this);
    }
    
    /**
     * This method should exit the midlet.
     */
    public void exitMIDlet() {
        switchDisplayable (null, null);
        // The platform does not call destroyApp after the MIDlet calls notifyDestroyed itself, so
        // it is called here by hand. notifyDestroyed must come last.
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Returns an initiliazed instance of task component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask () {
        if (task == null) {
            task = new SimpleCancellableTask();
            task.setExecutable(new Executable () {
                public void execute () throws Exception {
                }
            });
        }
        return task;
    }
    
    /**
     * Returns an initiliazed instance of task1 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask1 () {
        if (task1 == null) {
            task1 = new SimpleCancellableTask();
            task1.setExecutable(new Executable () {
                public void execute () throws Exception {
                }
            });
        }
        return task1;
    }
    
    /**
     * This method is called when the MIDlet is started.
     */
    public void startApp() {
        // initialize and the splash screen run only on the first start. After a pause,
        // resumeMIDlet does nothing, so the current screen stays.
        if (midletPaused)
            resumeMIDlet ();
        else {
            initialize ();
            startMIDlet ();
        }
        midletPaused = false;
    }
    
    /**
     * This method is called when the MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }
    
    /**
     * This method is called when the MIDlet is ended.
     */
    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }
    
    /**
     * Returns an initiliazed instance of tydzien component.
     * @return the initialized component instance
     */
    public Form getTydzien() {
        if (tydzien == null) {
            tydzien = new Form("tydzien", new Item[] { getStringItem2() });
            tydzien.addCommand(getOkCommand());
            tydzien.addCommand(getForwardCommand1());
            tydzien.setCommandListener(this);
        }
        stringItem2.setLabel("");
        // The title is set before the range check, so an out-of-range id shows "error" as the
        // title next to the error text.
        tydzien.setTitle(GetDayString(podlad_dzien_id, true)+":\n");
        
        // This guard runs before sLekcje is indexed, because rows exist only for ids 0 to 6.
        if (podlad_dzien_id<0 || podlad_dzien_id>6)
        {
            stringItem2.setText("ERROR\nprzepraszamy\n(błąd wczytania dnia tygodnia)");
            return tydzien;
        }
        
        // Saturday and Sunday get a fixed message, and their rows in sLekcje are not read.
        if (podlad_dzien_id==5)
            stringItem2.setText("dziś jest sobota\nmasz wolne:)");
        else
        {
            if (podlad_dzien_id==6)
                stringItem2.setText("dziś jest niedziela\nmasz wolne:)");
            else
            {
                
                for (int i=0; i<max_day_list; i++)
                {
                    // sBuffor is appended to, not reset, so it must be empty on entry. getMain and
                    // the end of this method clear it; otherwise the previous list would be
                    // prefixed to this one.
                    sBuffor+=sLekcje[podlad_dzien_id][i]+"\n";
                }
                stringItem2.setText(sBuffor);
            }
        }
        
        sBuffor="";
        return tydzien;
    }
    
    /**
     * Returns an initiliazed instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("stringItem2", null);
        }
        return stringItem2;
    }
    
    /**
     * Returns an initiliazed instance of backwardCommand1 component.
     * @return the initialized component instance
     */
    public Command getBackwardCommand1() {
        if (backwardCommand1 == null) {
            backwardCommand1 = new Command("wczoraj", Command.BACK, 2);
        }
        return backwardCommand1;
    }
    
    /**
     * Returns an initiliazed instance of forwardCommand1 component.
     * @return the initialized component instance
     */
    public Command getForwardCommand1() {
        if (forwardCommand1 == null) {
            forwardCommand1 = new Command(">>", Command.BACK, 1);
        }
        return forwardCommand1;
    }
    
    /**
     * Returns an initiliazed instance of task2 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask2() {
        if (task2 == null) {
            task2 = new SimpleCancellableTask();
            task2.setExecutable(new Executable() {
                public void execute() throws Exception {
                }
            });
        }
        return task2;
    }
    
    /**
     * Returns an initiliazed instance of task3 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask3() {
        if (task3 == null) {
            task3 = new SimpleCancellableTask();
            task3.setExecutable(new Executable() {
                public void execute() throws Exception {
                }
            });
        }
        return task3;
    }
    
    /**
     * Returns an initiliazed instance of ticker component.
     * @return the initialized component instance
     */
    public Ticker getTicker() {
        if (ticker == null) {
            ticker = new Ticker("");
        }
        return ticker;
    }
    
    
}

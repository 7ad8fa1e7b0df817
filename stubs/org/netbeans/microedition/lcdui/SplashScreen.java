/*
 * Stand-in for SplashScreen of the NetBeans MIDP components library, which no registry serves:
 * a Canvas that paints its text, a line for each '\n'. Once shown, it is dismissed after its
 * timeout in milliseconds, or at once on a key press, and dismissing hands DISMISS_COMMAND to
 * its command listener.
 */
package org.netbeans.microedition.lcdui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Canvas {
    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);

    private final Display display;
    private CommandListener commandListener;
    private String text = "";
    private int timeout;
    private Timer timer;

    public SplashScreen(Display display) {
        this.display = display;
    }

    public void setCommandListener(CommandListener commandListener) {
        super.setCommandListener(commandListener);
        this.commandListener = commandListener;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    protected void showNotify() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Commands reach the listener on the event thread, as the host's own do.
                display.callSerially(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                });
            }
        }, timeout);
    }

    protected void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void keyPressed(int keyCode) {
        dismiss();
    }

    private void dismiss() {
        // Dismissed once a showing: a key pressed as the timeout runs out does not repeat it.
        if (timer == null) {
            return;
        }
        hideNotify();
        if (commandListener != null) {
            commandListener.commandAction(DISMISS_COMMAND, this);
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        Font font = g.getFont();
        int y = getHeight() / 3;
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            g.drawString(text.substring(start, end), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += font.getHeight();
            start = end + 1;
        }
    }
}

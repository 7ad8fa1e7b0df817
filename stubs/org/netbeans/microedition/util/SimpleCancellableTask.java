/*
 * Stand-in for SimpleCancellableTask of the NetBeans MIDP components library, which no registry
 * serves: it holds the Executable it is handed, with only the members that the MIDlet calls.
 */
package org.netbeans.microedition.util;

public class SimpleCancellableTask {
    private Executable executable;

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }
}

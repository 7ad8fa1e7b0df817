/*
 * Stand-in for Executable of the NetBeans MIDP components library, which no registry serves:
 * the work that a SimpleCancellableTask is handed.
 */
package org.netbeans.microedition.util;

public interface Executable {
    void execute() throws Exception;
}

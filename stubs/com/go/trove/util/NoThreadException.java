/*
 * Stand-in for TeaTrove's com.go.trove.util.NoThreadException (no registry serves TeaTrove):
 * thrown by ThreadPool.start when the pool cannot give the task a thread.
 */
package com.go.trove.util;

public class NoThreadException extends InterruptedException {

    public NoThreadException(String message) {
        super(message);
    }
}

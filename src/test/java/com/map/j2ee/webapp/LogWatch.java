/*
 * A log4j appender that attaches itself to the loggers of the given classes, sets them to DEBUG
 * and records every rendered message. A test thread blocks in await until some recorded message
 * contains the expected text or the time runs out. append and await use the same monitor: append
 * adds the message and calls notifyAll, which wakes the waiter so it scans the list again. close
 * detaches the appender and clears the loggers' levels.
 */
package com.map.j2ee.webapp;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/** Keeps the messages the webapp logs through some loggers (from DEBUG on), for a test to wait on. */
public final class LogWatch extends AppenderSkeleton {

    /**
     * Guarded by this object's monitor, which append, await and toString all hold.
     */
    private final List<String> lines = new ArrayList<String>();
    private final Logger[] loggers;

    public LogWatch(Class<?>... classes) {
        loggers = new Logger[classes.length];
        for (int i = 0; i < classes.length; i++) {
            loggers[i] = Logger.getLogger(classes[i]);
            loggers[i].setLevel(Level.DEBUG);
            loggers[i].addAppender(this);
        }
    }

    protected synchronized void append(LoggingEvent event) {
        lines.add(event.getRenderedMessage());
        notifyAll();
    }

    /** Waits up to timeoutMillis for a message that contains text. */
    public synchronized boolean await(String text, long timeoutMillis) throws InterruptedException {
        // The deadline is fixed once, so an early wakeup shortens the remaining wait instead of
        // starting it over; a timeout of 0 or less skips the loop and returns false without
        // scanning.
        long end = System.currentTimeMillis() + timeoutMillis;
        for (long left = timeoutMillis; left > 0; left = end - System.currentTimeMillis()) {
            for (String line : lines) {
                if (line != null && line.contains(text)) {
                    return true;
                }
            }
            // wait releases the monitor so append can add a line; after waking, the whole list is
            // scanned again, including the lines seen before.
            wait(left);
        }
        return false;
    }

    public synchronized String toString() {
        return lines.toString();
    }

    public void close() {
        for (Logger logger : loggers) {
            logger.removeAppender(this);
            // A null level makes each logger take its level from its parent again.
            logger.setLevel(null);
        }
    }

    public boolean requiresLayout() {
        return false;
    }
}

/*
 * Stand-in for TeaTrove's com.go.trove.util.ThreadPool (no registry serves TeaTrove), with the
 * members the framework calls: a named pool of at most max threads that runs the Runnables given to
 * start. It hands on to java.util.concurrent: tasks beyond max wait in the queue for a free thread.
 */
package com.go.trove.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    private final ThreadPoolExecutor executor;

    public ThreadPool(final String name, int max) {
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
        executor = new ThreadPoolExecutor(max, max, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        executor.allowCoreThreadTimeOut(true);
    }

    /** Runs target on a thread of the pool, as soon as one is free. */
    public void start(Runnable target) throws NoThreadException, InterruptedException {
        try {
            executor.execute(target);
        } catch (RejectedExecutionException e) {
            throw new NoThreadException(e.getMessage());
        }
    }
}

/*
 * Runs background tasks on one shared fixed-size thread pool. getInstance makes the manager once.
 * The pool itself is built lazily by ensureExecutor on the first submit, execute or remove, and
 * built again after a shutdown, so callers never start it themselves.
 */
package com.braranix.library_base.common;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    /**
     * Created once under the class lock in getInstance and never replaced.
     */
    private static ThreadPoolManager instance;

    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;
    private ThreadPoolExecutor executor;

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            // Core and maximum size are both twice the processor count plus one, e.g. 9 threads on
            // a 4-core device; keepAliveTime applies only to threads beyond the core size.
            int threads = Runtime.getRuntime().availableProcessors() * 2 + 1;
            instance = new ThreadPoolManager(threads, threads, 1000L);
        }
        return instance;
    }

    ThreadPoolManager(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    /**
     * Recreates the pool after shutdown. The lock is the class, so all instances share it.
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPoolManager.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    ThreadFactory factory = Executors.defaultThreadFactory();
                    // With an unbounded queue, the pool never grows past corePoolSize and
                    // DiscardPolicy is never reached. keepAliveTime is in milliseconds.
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                            keepAliveTime, TimeUnit.MILLISECONDS,
                            new LinkedBlockingDeque<>(),
                            factory,
                            new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
    }

    /**
     * An exception thrown by the task is kept in the returned Future and only surfaces through
     * get().
     */
    public Future<?> submit(Runnable runnable) {
        ensureExecutor();
        return executor.submit(runnable);
    }

    /**
     * An exception thrown by the task goes to the worker thread's uncaught-exception handler
     * instead.
     */
    public void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }

    /**
     * This only removes tasks still queued through execute. submit wraps the runnable, so passing
     * the original here removes nothing.
     */
    public void remove(Runnable runnable) {
        // Like the other calls, this builds a pool if none is running, although a new pool has
        // nothing to remove.
        ensureExecutor();
        executor.remove(runnable);
    }
}

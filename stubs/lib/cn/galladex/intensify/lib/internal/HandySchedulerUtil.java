// Stands in for the shaded library's scheduler; it owns the tick scheduler (the host has no
// BukkitScheduler): ticks of 50 ms, one "main" thread for sync tasks and a pool for async ones.
package cn.galladex.intensify.lib.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Delays and periods are in ticks. A task that throws is printed and, when repeating, runs again
 * at its next period. The executors start on first use and again after disable().
 */
public class HandySchedulerUtil {

    private static final long TICK_MILLIS = 50L;
    private static final int ASYNC_THREADS = 4;

    private static ScheduledExecutorService main;
    private static ScheduledExecutorService async;

    public static void runTask(Runnable task) {
        schedule(main(), task, 0, -1);
    }

    public static void runTaskAsynchronously(Runnable task) {
        schedule(async(), task, 0, -1);
    }

    public static void runTaskLater(Runnable task, long delay) {
        schedule(main(), task, delay, -1);
    }

    /**
     * Runs on the main thread after delay ticks, then every period ticks; a HandyRunnable stops
     * when cancelled.
     */
    public static void runTaskTimer(Runnable task, long delay, long period) {
        schedule(main(), task, delay, Math.max(period, 1));
    }

    public static void runTaskTimerAsynchronously(Runnable task, long delay, long period) {
        schedule(async(), task, delay, Math.max(period, 1));
    }

    /**
     * Cancels every scheduled task and stops the threads.
     */
    public static synchronized void disable() {
        if (main != null) {
            main.shutdownNow();
            main = null;
        }
        if (async != null) {
            async.shutdownNow();
            async = null;
        }
    }

    private static void schedule(ScheduledExecutorService executor, Runnable task, long delay, long period) {
        HandyRunnable handyRunnable = task instanceof HandyRunnable ? (HandyRunnable) task : null;
        Runnable safeTask = () -> {
            if (handyRunnable != null && handyRunnable.isCancelled()) {
                handyRunnable.cancel();
                return;
            }
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        };
        long delayMillis = Math.max(delay, 0) * TICK_MILLIS;
        Future<?> future = period < 0
                ? executor.schedule(safeTask, delayMillis, TimeUnit.MILLISECONDS)
                : executor.scheduleAtFixedRate(safeTask, delayMillis, period * TICK_MILLIS, TimeUnit.MILLISECONDS);
        if (handyRunnable != null) {
            handyRunnable.setFuture(future);
        }
    }

    private static synchronized ScheduledExecutorService main() {
        if (main == null) {
            main = Executors.newSingleThreadScheduledExecutor(factory("main"));
        }
        return main;
    }

    private static synchronized ScheduledExecutorService async() {
        if (async == null) {
            async = Executors.newScheduledThreadPool(ASYNC_THREADS, factory("async"));
        }
        return async;
    }

    /**
     * Daemon threads, so a task left behind never keeps the process alive.
     */
    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "scheduler-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}

// Stands in for the shaded library's cancellable task, scheduled through HandySchedulerUtil.
package cn.galladex.intensify.lib.internal;

import java.util.concurrent.Future;

/**
 * A task that can stop its own repeating schedule with cancel().
 */
public abstract class HandyRunnable implements Runnable {

    private volatile boolean cancelled;
    private volatile Future<?> future;

    /**
     * Stops the task; a run already going finishes.
     */
    public void cancel() {
        cancelled = true;
        Future<?> current = future;
        if (current != null) {
            current.cancel(false);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Set by HandySchedulerUtil once scheduled; a task cancelled before that stops here.
     */
    void setFuture(Future<?> future) {
        this.future = future;
        if (cancelled) {
            future.cancel(false);
        }
    }
}

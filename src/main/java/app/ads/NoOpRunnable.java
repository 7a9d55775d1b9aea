/*
 * Runnable whose run method does nothing, for callers that need a task.
 */
package app.ads;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {}
}

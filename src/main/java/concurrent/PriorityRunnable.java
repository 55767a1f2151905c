/*
 * Runs a delegate after setting the current thread's Android priority to 0; the int argument is
 * discarded.
 */
package concurrent;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;

    public PriorityRunnable(Runnable delegate, int ignored) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        delegate.run();
    }
}

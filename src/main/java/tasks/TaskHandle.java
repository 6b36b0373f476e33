/*
 * TaskCompletion sets this completion state. flushIfComplete reaches listeners that were added
 * after completion, when the completer's own flush had already run.
 */
package tasks;

/**
 * A task whose completion is listened to: its result or failure, set once under lock, and the
 * listeners told when it completes.
 */
public class TaskHandle {
    public final Object lock = new Object();
    public boolean complete;
    public Object result;
    public Exception exception;
    public final CompletionQueue listeners = new CompletionQueue();

    /** Tells the waiting listeners when the task is already complete. */
    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        // If the task is not complete, the listeners stay queued for the completer's own flush.
        listeners.flush(this);
    }
}

/*
 * Completes its TaskHandle at most once, then flushes the handle's listeners on the calling
 * thread.
 */
package tasks;

/**
 * The producer side of a task, completed with its result.
 */
public class TaskCompletion {
    public final TaskHandle state = new TaskHandle();

    /** Fails the task unless it is already complete; false when it was. */
    public boolean trySetException(Exception exception) {
        // The check and the set happen under one lock, so only the first of several concurrent
        // completions wins. Example: after trySetResult("a") returns true, trySetException(e)
        // returns false and exception stays null.
        synchronized (state.lock) {
            if (state.complete) {
                return false;
            }
            state.complete = true;
            state.exception = exception;
        }
        // The flush runs after state.lock is released, so listeners never run while that lock is
        // held.
        state.listeners.flush(state);
        return true;
    }

    /** Completes the task with result unless it is already complete; false when it was. */
    public boolean trySetResult(Object result) {
        synchronized (state.lock) {
            if (state.complete) {
                return false;
            }
            state.complete = true;
            state.result = result;
        }
        state.listeners.flush(state);
        return true;
    }
}

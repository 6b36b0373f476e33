/*
 * Each call receives the completed TaskHandle, from which the result or the exception can be read.
 */
package tasks;

/**
 * Called when a task completes.
 */
public interface CompletionListener {
    void onComplete(TaskHandle task);
}

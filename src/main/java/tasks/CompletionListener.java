package tasks;

/**
 * Called when a task completes.
 */
public interface CompletionListener {
    void unregister0(TaskHandle task);
}

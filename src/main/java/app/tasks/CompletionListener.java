package app.tasks;

import concurrent.CallbackExecutor;
import tasks.TaskHandle;

/**
 * A listener waiting on a task, told on its executor when the task completes.
 */
public final class CompletionListener {
    public final CallbackExecutor executor;
    public final tasks.CompletionListener listener;

    public CompletionListener(CallbackExecutor executor, tasks.CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(TaskHandle task) {
        executor.execute(() -> listener.unregister0(task));
    }
}

/*
 * Wraps a tasks.CompletionListener so completion is delivered through the given executor rather
 * than on the completing thread; onComplete only schedules the call.
 */
package app.tasks;

import java.util.concurrent.Executor;

import tasks.TaskHandle;

/**
 * A listener waiting on a task, told on its executor when the task completes.
 */
public final class CompletionListener {
    public final Executor executor;
    public final tasks.CompletionListener listener;

    public CompletionListener(Executor executor, tasks.CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(TaskHandle task) {
        executor.execute(() -> listener.onComplete(task));
    }
}

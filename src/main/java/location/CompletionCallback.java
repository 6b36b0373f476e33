/*
 * A binder object passed to the location service, holding the task to complete and the receiver
 * that the registration result concerns.
 */
package location;

import android.os.Binder;

import tasks.TaskCompletion;

/**
 * The binder a location service reports a registration result to.
 */
public final class CompletionCallback extends Binder {
    private final TaskCompletion completion;
    private final ListenerReceiver receiver;

    public CompletionCallback(TaskCompletion completion, ListenerReceiver receiver) {
        this.completion = completion;
        this.receiver = receiver;
    }
}

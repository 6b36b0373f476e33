/*
 * A binder object for status replies from the location service, holding the receiver a request
 * concerns and the task its result completes.
 */
package location;

import android.os.Binder;

import tasks.TaskCompletion;

/**
 * The binder a location service reports the status of a request to.
 */
public final class StatusCallback extends Binder {
    private final ListenerReceiver receiver;
    private final TaskCompletion completion;

    public StatusCallback(ListenerReceiver receiver, TaskCompletion completion) {
        this.receiver = receiver;
        this.completion = completion;
    }
}

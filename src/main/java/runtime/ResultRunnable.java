/*
 * When run, it casts target to CallbackHandler, reads that handler's listener and passes value to
 * onValue; kind is stored but never read.
 */
package runtime;

import app.dispatch.CallbackHandler;
import callbacks.Listener;

/**
 * Delivers a retrieved value to the listener of a callback handler.
 */
public final class ResultRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object value;

    /**
     * When run executes, target must be a CallbackHandler whose listener is a Listener or null, or
     * the casts throw ClassCastException.
     */
    public ResultRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // target is the CallbackHandler whose listener takes the value; no listener, no call.
        Listener listener = (Listener) ((CallbackHandler) target).listener;
        if (listener != null) {
            listener.onValue(value);
        }
    }
}

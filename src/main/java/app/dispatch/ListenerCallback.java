/*
 * Both fields are untyped and are cast by the code that runs the registration.
 */
package app.dispatch;

/**
 * Registers a listener: dispatcherHolder holds the call that does it, draft the listener's
 * reference and key.
 */
public final class ListenerCallback {
    public Object dispatcherHolder;
    public Object draft;
}

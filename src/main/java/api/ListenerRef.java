/*
 * Both fields are untyped, so users cast them to the listener and key types.
 */
package api;

/**
 * A listener and its registration key; both are cleared when the reference is replaced.
 */
public final class ListenerRef {
    public Object listener;
    public Object key;
}

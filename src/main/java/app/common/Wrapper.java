/*
 * Both fields are untyped, so whoever reads one casts it back to the call type it stored.
 */
package app.common;

/**
 * Holds the call that registers a listener (dispatcher) or the one that unregisters it (handler).
 */
public final class Wrapper {
   public Object dispatcher;
   public Object handler;
}

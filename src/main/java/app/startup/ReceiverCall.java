/*
 * Single-method interface, so a lambda or method reference can supply each call.
 */
package app.startup;

/**
 * Applies an argument to a receiver; CallbackAdapter's id picks which of the receiver's calls.
 */
public interface ReceiverCall {
    void apply(CallbackReceiver receiver, CallbackArgument argument);
}

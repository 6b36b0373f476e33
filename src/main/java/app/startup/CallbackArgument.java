package app.startup;

/**
 * The argument CallbackAdapter hands to a CallbackReceiver.
 */
public class CallbackArgument {
}

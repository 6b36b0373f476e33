/*
 * Takes a single int; what the value means is up to each caller.
 */
package app.api.internal;

/**
 * Receives an int value.
 */
public interface IntReceiver {
    void receive(int value);
}

/*
 * Takes no argument and returns nothing, so any result must come from state the step already
 * holds.
 */
package app.listeners;

/**
 * A step that runs once its result is ready.
 */
public interface ResultConsumer {
    void run();
}

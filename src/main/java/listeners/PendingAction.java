/*
 * A deferred callback kept in a waiting list and later run with no arguments.
 */
package listeners;

/**
 * An action waiting until its state is ready.
 */
public interface PendingAction {
    void execute();
}

package app.api.internal;

/**
 * Turns a failed call's status into the exception its task fails with.
 */
public interface StatusResolver {
}

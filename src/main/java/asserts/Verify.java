/*
 * check throws IllegalStateException carrying the message whenever the condition is false, and
 * otherwise returns.
 */
package asserts;

/**
 * Internal consistency checks.
 */
public final class Verify {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}

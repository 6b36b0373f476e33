/*
 * The private constructor leaves DEFAULT as the only instance there can be.
 */
package scheduling;

/**
 * Runs background tasks; DEFAULT is the shared one.
 */
public final class Scheduler {
    public static final Scheduler DEFAULT = new Scheduler();

    private Scheduler() {
    }
}

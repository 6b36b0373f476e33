/*
 * Holds a kind code and a target object, as a Runnable to pass to whatever runs it later.
 */
package jobs;

/**
 * A task of a given kind on a target, handed off to run later.
 */
public class DeferredTask implements Runnable {
    /**
     * Both fields are fixed at construction.
     */
    private final int kind;
    private final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}

/*
 * One no-argument method, so a lambda can serve as a Cancellable.
 */
package app.work;

/**
 * Work that can be called off before it ends.
 */
public interface Cancellable {
    void cancel();
}

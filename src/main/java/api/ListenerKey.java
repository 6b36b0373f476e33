/*
 * Compares by identity, not equals, so two keys match only when they hold the same listener
 * object; hashCode agrees by using the identity hash.
 */
package api;

/**
 * Identifies a registered listener by the listener instance itself.
 */
public final class ListenerKey {
    public Object listener;

    @Override
    public boolean equals(Object o) {
        return o instanceof ListenerKey && ((ListenerKey) o).listener == listener;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener);
    }
}

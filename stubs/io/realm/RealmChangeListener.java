package io.realm;

/**
 * Stand-in for Realm's change listener: told after a write transaction has changed the data.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}

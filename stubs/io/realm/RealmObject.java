/*
 * Setters here need no write transaction, unlike on a stored Realm object.
 */
package io.realm;

/**
 * Stand-in for Realm's base class of stored models. A stored object is the row itself, so setters
 * called on it inside a transaction change the stored data.
 */
public abstract class RealmObject {

    /** The store holding this object, or null while it is not stored. */
    transient RealmStore realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object is not stored in a Realm");
        }
        realmStore.remove(this);
    }
}

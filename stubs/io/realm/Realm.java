/*
 * All instances of one configuration share its in-memory store; getDefaultInstance makes a new
 * instance on each call with no reference counting.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm database, whose native library is built for Android devices only: an
 * in-process replacement holding the calls this app makes. The data lives in memory, shared by all
 * instances of one configuration; a write transaction belongs to the thread that began it.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;

    public final RealmConfiguration configuration;
    private boolean closed;

    /** The work of one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm createInstance(OsSharedRealm sharedRealm) {
        return new Realm(sharedRealm.configuration);
    }

    public static Realm createInstance(RealmConfiguration configuration, OsSharedRealm.VersionID versionId) {
        return new Realm(configuration);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        // Only this thread's flag is checked, so other threads may write at the same time instead
        // of waiting, as they must for Realm's single writer.
        configuration.store.beginTransaction();
    }

    public void commitTransaction() {
        checkOpen();
        configuration.store.commitTransaction();
    }

    /** Runs the transaction inside beginTransaction/commitTransaction; on an error no commit happens. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Nothing is rolled back: rows written before the exception stay stored, whereas Realm
            // cancels the transaction and discards them.
            configuration.store.endTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Runs the transaction at once on its own instance; as with Realm, listeners hear of the change
     * later, on their loopers.
     */
    public void executeTransactionAsync(Transaction transaction) {
        checkOpen();
        Realm realm = new Realm(configuration);
        realm.executeTransaction(transaction);
        realm.close();
    }

    /** Inserts the object or updates the stored one with its primary key; returns the stored one. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return configuration.store.upsert(object);
    }

    /** Adds copies of the objects as new rows. */
    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkOpen();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(configuration.store.insert(object));
        }
        return stored;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        configuration.store.clear(clazz);
    }

    public void deleteAll() {
        checkOpen();
        configuration.store.clearAll();
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}

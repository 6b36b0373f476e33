/*
 * A read whose store version has moved reruns the query and every sort before answering.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's live query results: the list is read again from the store whenever the
 * stored data has changed since it was last read.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<String> sortFields;
    private final List<Sort> sortOrders;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler handler;
    private List<E> rows;
    private long rowsVersion = -1;

    RealmResults(RealmQuery<E> query, List<String> sortFields, List<Sort> sortOrders) {
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
    }

    private synchronized List<E> rows() {
        long version = query.realm.configuration.store.version();
        if (rows == null || version != rowsVersion) {
            List<E> fresh = query.evaluate();
            // Stable sorts in call order: as in Realm, the last sort() called is the primary key.
            for (int i = 0; i < sortFields.size(); i++) {
                fresh.sort(comparator(sortFields.get(i), sortOrders.get(i)));
            }
            rows = fresh;
            rowsVersion = version;
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparator<E> comparator(String fieldName, Sort order) {
        java.lang.reflect.Field field = RealmStore.field(query.clazz, fieldName);
        Comparator<E> ascending = (a, b) -> {
            Comparable x = (Comparable) RealmStore.get(field, a);
            Comparable y = (Comparable) RealmStore.get(field, b);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return x.compareTo(y);
        };
        return order == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(query.clazz, fieldName);
        List<String> fields = new ArrayList<>(sortFields);
        List<Sort> orders = new ArrayList<>(sortOrders);
        fields.add(fieldName);
        orders.add(sortOrder);
        return new RealmResults<>(query, fields, orders);
    }

    /** Deletes every object in these results; returns whether there was any. */
    public boolean deleteAllFromRealm() {
        RealmStore store = query.realm.configuration.store;
        store.checkInTransaction();
        List<E> current = new ArrayList<>(rows());
        for (E row : current) {
            store.remove((RealmObject) row);
        }
        return !current.isEmpty();
    }

    /** The listener is called on this thread's looper after each write transaction. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (this) {
            // Without a looper no handler is made and listeners run on the committing thread,
            // whereas Realm refuses listeners on threads without a looper.
            if (handler == null && Looper.myLooper() != null) {
                handler = new Handler(Looper.myLooper());
            }
            if (listeners.isEmpty()) {
                query.realm.configuration.store.observe(this);
            }
            listeners.add(listener);
        }
    }

    void notifyListeners() {
        List<RealmChangeListener<RealmResults<E>>> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        Runnable tell = () -> {
            for (RealmChangeListener<RealmResults<E>> listener : current) {
                // Every commit calls the listeners, even one that left these results unchanged;
                // Realm calls them only when the results change.
                listener.onChange(this);
            }
        };
        if (handler != null) {
            handler.post(tell);
        } else {
            tell.run();
        }
    }
}

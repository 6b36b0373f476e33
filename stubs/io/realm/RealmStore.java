/*
 * Writes change rows in place and raise version, which RealmResults compare to know when to
 * reread; only commitTransaction wakes listeners.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the Realm stand-in: the data of one Realm configuration, held in memory and shared by
 * all its Realm instances, a table of stored objects per model class. Fields are read by
 * reflection.
 */
final class RealmStore {

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<WeakReference<RealmResults<?>>> observed = new ArrayList<>();
    private final ThreadLocal<Boolean> inTransaction = ThreadLocal.withInitial(() -> Boolean.FALSE);
    private long version;

    synchronized long version() {
        return version;
    }

    /** A copy of the rows of one class, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    void beginTransaction() {
        if (inTransaction.get()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction.set(Boolean.TRUE);
    }

    void endTransaction() {
        inTransaction.set(Boolean.FALSE);
    }

    void checkInTransaction() {
        if (!inTransaction.get()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Ends the write transaction and tells the listening results of the change on their loopers. */
    void commitTransaction() {
        checkInTransaction();
        inTransaction.set(Boolean.FALSE);
        List<RealmResults<?>> listening = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<RealmResults<?>>> it = observed.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                } else {
                    listening.add(results);
                }
            }
        }
        for (RealmResults<?> results : listening) {
            results.notifyListeners();
        }
    }

    synchronized void observe(RealmResults<?> results) {
        observed.add(new WeakReference<>(results));
    }

    /** Inserts the object, or updates the stored row with the same primary key; returns the stored row. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E upsert(E object) {
        checkInTransaction();
        if (object.realmStore == this) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
        Object keyValue = get(key, object);
        List<RealmObject> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        E stored = null;
        for (RealmObject row : table) {
            if (Objects.equals(get(key, row), keyValue)) {
                stored = (E) row;
                break;
            }
        }
        if (stored == null) {
            stored = newInstance(clazz);
            stored.realmStore = this;
            table.add(stored);
        }
        // Values are copied by reference: linked objects and lists stay shared with the original
        // and are not stored, where Realm copies the whole object graph.
        for (Field field : fields(clazz)) {
            set(field, stored, get(field, object));
        }
        version++;
        return stored;
    }

    /** Adds a copy of object as a new row, as for a model with no primary key. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E insert(E object) {
        // No primary-key check: a key already stored gives a second row, where Realm throws
        // RealmPrimaryKeyConstraintException.
        checkInTransaction();
        Class<E> clazz = (Class<E>) object.getClass();
        E stored = newInstance(clazz);
        stored.realmStore = this;
        tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(stored);
        for (Field field : fields(clazz)) {
            set(field, stored, get(field, object));
        }
        version++;
        return stored;
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null && table.remove(object)) {
            // The removed object keeps readable fields, whereas Realm makes a deleted object
            // invalid and throws on access.
            object.realmStore = null;
            version++;
        }
    }

    synchronized void clear(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> table = tables.remove(clazz);
        if (table != null) {
            for (RealmObject row : table) {
                row.realmStore = null;
            }
        }
        version++;
    }

    synchronized void clearAll() {
        checkInTransaction();
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            clear(clazz);
        }
    }

    /** The stored fields of a model class: its own and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model needs a constructor without arguments: " + clazz.getName(), e);
        }
    }
}

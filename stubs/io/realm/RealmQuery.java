/*
 * Conditions are only recorded; each findFirst, and each reread by RealmResults, scans a copy of
 * the store's rows in insertion order by reflection.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for Realm's query over the stored objects of one model class.
 */
public class RealmQuery<E> {

    final Realm realm;
    final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String distinctField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    /** Keeps only the first object of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        RealmStore.field(clazz, fieldName);
        distinctField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, new ArrayList<>(), new ArrayList<>());
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        RealmStore.field(clazz, fieldName);
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /** The stored objects matching every condition, in insertion order. */
    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (E row : realm.configuration.store.rows(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fieldNames.size() && matches; i++) {
                matches = same(RealmStore.get(RealmStore.field(clazz, fieldNames.get(i)), row), values.get(i));
            }
            if (matches && (distinctField == null || seen.add(RealmStore.get(RealmStore.field(clazz, distinctField), row)))) {
                result.add(row);
            }
        }
        return result;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }
}

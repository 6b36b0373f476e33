/*
 * With accessOrder true, reads refresh an entry and eviction drops the least recently used one;
 * with false, eviction follows insertion order.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that drops its eldest entry once it holds more than capacity * loadFactor entries.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        // Example: capacity 16 and load factor 0.75 give a maxSize of 12, so the 13th entry evicts
        // the eldest.
        maxSize = (int) (initialCapacity * loadFactor);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}

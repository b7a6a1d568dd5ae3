/*
 * Maps keys to values that are held only weakly, so a value can be collected once nothing else
 * refers to it. Every entry registers with one reference queue. get and put first drain that queue
 * and drop the entries whose values were cleared, so stale keys are removed only when the cache is
 * next used. get, put and clear are synchronized on the cache.
 */
package com.ixtetec.secret.apps;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * K : Key
 * V : Value
 */
public class WeakValueCache<K, V> {
    private ReferenceQueue<V> queue = new ReferenceQueue<V>();

    private final HashMap<K, WeakEntry<K, V>> map
            = new HashMap<K, WeakEntry<K, V>>();

    private void purgeCleared() {
        WeakEntry<? extends K, ? extends V> toBeRemoved = (WeakEntry<? extends K, ? extends V>) queue.poll();
        while (toBeRemoved != null) {
            // A key put again maps to a newer entry, which stays.
            if (map.get(toBeRemoved.key) == toBeRemoved) {
                map.remove(toBeRemoved.key);
            }
            toBeRemoved = (WeakEntry<? extends K, ? extends V>) queue.poll();
        }
    }

    public synchronized V get(K key) {
        purgeCleared();
        WeakEntry<K, V> entry = map.get(key);
        // A key whose value was collected but not yet purged returns null, the same as a missing
        // key.
        return (entry == null) ? null : entry.get();
    }

    public synchronized V put(K key, V value) {
        purgeCleared();
        WeakEntry<K, V> entry = map.put(
                key, new WeakEntry<K, V>(key, value, queue));
        // Returns the key's earlier value, or null if it had none or that value was already
        // collected.
        return (entry == null) ? null : entry.get();
    }

    public synchronized void clear() {
        map.clear();
        // Entries cleared after this point report to the old queue, which is no longer polled.
        queue = new ReferenceQueue<V>();
    }

    public Set<Map.Entry<K, WeakEntry<K, V>>> entries() {
        // Returns the map's own entry set, not a copy.
        return map.entrySet();
    }
}

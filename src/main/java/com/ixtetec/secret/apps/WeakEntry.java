/*
 * Weak reference to a cached value that also keeps its key, so an entry found cleared on the queue
 * can be removed from the map by that key.
 */
package com.ixtetec.secret.apps;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 每个entry代表缓存的一个元素
 *
 */
public class WeakEntry<K,V> extends WeakReference<V> {
    K key;
    
    public WeakEntry(K key, V value, ReferenceQueue<V> queue) {
        super(value, queue);
        this.key = key;
    }
}

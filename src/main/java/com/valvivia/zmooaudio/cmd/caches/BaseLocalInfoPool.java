/*
 * Keeps items in a HashMap under a key each subclass derives with getKey. add inserts, find and
 * remove look up by key, and update hands a stored item to the refresh hook.
 */
package com.valvivia.zmooaudio.cmd.caches;

import com.valvivia.zmooaudio.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLocalInfoPool<K, T> {
    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass());

    protected Map<K, T> mCaches = new HashMap<>();

    /**
     * The first item stored under a key wins: later adds with the same key are ignored, as are
     * null items and null keys.
     */
    public void add(T info) {
        K key = getKey(info);
        if (info == null || key == null) {
            return;
        }
        if (mCaches.containsKey(key)) {
            return;
        }
        mCaches.put(key, info);
    }

    public T find(K key) {
        return mCaches.get(key);
    }

    public void clear() {
        mCaches.clear();
    }

    public void update(K key) {
        T info = find(key);
        if (info == null) {
            return;
        }
        refresh(info);
    }

    protected void refresh(T info) {

    }

    public boolean remove(K key) {
        return mCaches.remove(key) != null;
    }

    public abstract K getKey(T info);
}

/*
 * Keeps a two-way mapping between enum keys and integer values in an insertion-ordered map, which
 * subclasses fill through initLocalMap.
 */
package com.valvivia.zmooaudio.sdk.constant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseEnumParser<T> implements EnumParser<T> {

    protected Map<T, Integer> mCacheMap;

    /**
     * initLocalMap runs inside this constructor, before subclass field initializers, so subclass
     * fields are still unset when an override runs.
     */
    public BaseEnumParser() {
        mCacheMap = new LinkedHashMap<>();
        initLocalMap(mCacheMap);
    }

    public void initLocalMap(Map<T, Integer> map) {

    }

    public void defaultInit(T[] key, Map<T, Integer> map) {
        for (int i = 0; i < key.length; i++) {
            map.put(key[i], i);
        }
    }

    @Override
    public T getKeyByValue(int value) {
        T t = null;
        // Scans in insertion order and returns the first key whose value matches, or null when
        // none does.
        for (Map.Entry<T, Integer> entry : this.mCacheMap.entrySet()) {
            if (String.valueOf(entry.getValue()).equals(String.valueOf(value))) {
                t = entry.getKey();
                break;
            }
        }
        return t;
    }

    public List<T> getAllKeys() {
        Set<T> keys = mCacheMap.keySet();
        return new ArrayList<>(keys);
    }

    @Override
    public int getValueByKey(T key) {
        return mCacheMap.get(key);
    }


}

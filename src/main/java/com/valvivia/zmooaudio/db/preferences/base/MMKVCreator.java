/*
 * Implements ISpValueCreator over the default MMKV instance: each getValue overload maps to the
 * MMKV decode call of its type, and putValue picks the encode call from the value's runtime type.
 */
package com.valvivia.zmooaudio.db.preferences.base;

import com.tencent.mmkv.MMKV;
import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

import java.util.Set;

public class MMKVCreator implements ISpValueCreator {

    /**
     * This is taken when the object is constructed, so an MMKVCreator must not be created before
     * MMKV.initialize has run.
     */
    private MMKV mkv = MMKV.defaultMMKV();

    public MMKVCreator() {
    }

    /**
     * Returns true whatever the key, even if nothing was stored under it.
     */
    @Override
    public boolean remove(String key) {
        mkv.removeValueForKey(key);
        return true;
    }

    /**
     * Empties the whole default instance, which holds every AppLocalData entry and the data
     * imported from SharedPreferences.
     */
    @Override
    public boolean clear() {
        mkv.clear();
        return true;
    }

    @Override
    public int getValue(String key, int defaultValue) {
        return mkv.decodeInt(key, defaultValue);
    }

    @Override
    public float getValue(String key, float defaultValue) {
        return mkv.decodeFloat(key, defaultValue);
    }

    @Override
    public long getValue(String key, long defaultValue) {
        return mkv.decodeLong(key, defaultValue);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return mkv.decodeString(key, defaultValue);
    }

    @Override
    public boolean getValue(String key, boolean defaultValue) {
        return mkv.decodeBool(key, defaultValue);
    }

    @Override
    public Set<String> getValue(String key, Set<String> defaultValue) {
        return mkv.decodeStringSet(key, defaultValue);
    }

    /**
     * A Boolean goes through the boolean encode, a Long through the long encode, and so on; any
     * type not listed, such as a Set, is stored as its toString text. A null value would throw at
     * toString, but BaseSpEntry.set drops nulls before reaching here.
     */
    @Override
    public void putValue(String key, Object value) {
        if (value instanceof String) {
            mkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mkv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mkv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mkv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mkv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mkv.encode(key, (Double) value);
        } else if (value instanceof byte[]) {
            mkv.encode(key, (byte[]) value);
        } else {
            mkv.encode(key, value.toString());
        }
    }

    @Override
    public boolean isInitialized() {
        return true;

    }
}

/*
 * Storage contract for typed entries: reads are overloaded on the default's type, which fixes the
 * stored type at compile time, while putValue takes any object and leaves type dispatch to the
 * implementation.
 */
package com.valvivia.zmooaudio.db.preferences.imp;

import java.util.Set;

public interface ISpValueCreator {

    boolean remove(String key);

    boolean clear();

    int getValue(String key, int defaultValue);

    float getValue(String key, float defaultValue);

    long getValue(String key, long defaultValue);

    String getValue(String key, String defaultValue);

    boolean getValue(String key, boolean defaultValue);

    Set<String> getValue(String key, Set<String> defaultValue);

    void putValue(String key, Object value);

    boolean isInitialized();


}

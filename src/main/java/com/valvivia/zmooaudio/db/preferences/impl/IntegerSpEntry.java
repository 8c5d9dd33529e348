/*
 * Integer setting over one key: get unboxes defaultValue to reach the int overload, so an entry
 * made with the two-argument constructor throws NullPointerException on get.
 */
package com.valvivia.zmooaudio.db.preferences.impl;

import com.valvivia.zmooaudio.db.preferences.base.BaseSpEntry;
import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

public class IntegerSpEntry extends BaseSpEntry<Integer> {
    public IntegerSpEntry(ISpValueCreator creator, String k) {
        super(creator, k);
    }

    public IntegerSpEntry(ISpValueCreator creator, String k, Integer defaultValue) {
        super(creator, k, defaultValue);
    }

    @Override
    public Integer get() {
        return mCreator.getValue(key, defaultValue);
    }
}

/*
 * Long setting over one key: get unboxes defaultValue to reach the long overload, so an entry made
 * with the two-argument constructor throws NullPointerException on get.
 */
package com.valvivia.zmooaudio.db.preferences.impl;

import com.valvivia.zmooaudio.db.preferences.base.BaseSpEntry;
import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

public class LongSpEntry extends BaseSpEntry<Long> {
    public LongSpEntry(ISpValueCreator creator, String k) {
        super(creator, k);
    }

    public LongSpEntry(ISpValueCreator creator, String k, Long defaultValue) {
        super(creator, k, defaultValue);
    }

    @Override
    public Long get() {
        return mCreator.getValue(key, defaultValue);
    }
}

/*
 * Boolean setting over one key: get unboxes defaultValue to reach the boolean overload, so an
 * entry made with the two-argument constructor throws NullPointerException on get.
 */
package com.valvivia.zmooaudio.db.preferences.impl;

import com.valvivia.zmooaudio.db.preferences.base.BaseSpEntry;
import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

public class BooleanSpEntry extends BaseSpEntry<Boolean> {
    public BooleanSpEntry(ISpValueCreator creator, String k) {
        super(creator, k);
    }

    public BooleanSpEntry(ISpValueCreator creator, String k, Boolean defaultValue) {
        super(creator, k, defaultValue);
    }

    @Override
    public Boolean get() {
        return mCreator.getValue(key, defaultValue);
    }

}

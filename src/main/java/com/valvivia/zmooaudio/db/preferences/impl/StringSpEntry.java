/*
 * String setting over one key: get passes defaultValue unchanged to the String overload, so there
 * is no unboxing, and an entry without a default passes null as the fallback.
 */
package com.valvivia.zmooaudio.db.preferences.impl;

import com.valvivia.zmooaudio.db.preferences.base.BaseSpEntry;
import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

public class StringSpEntry extends BaseSpEntry<String>{

    public StringSpEntry(ISpValueCreator creator, String k) {
        super(creator, k);
    }

    public StringSpEntry(ISpValueCreator creator, String k, String defaultValue) {
        super(creator, k, defaultValue);
    }

    @Override
    public String get() {
        return mCreator.getValue(key, defaultValue);
    }
}

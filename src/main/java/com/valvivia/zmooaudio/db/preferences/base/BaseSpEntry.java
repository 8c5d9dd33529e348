/*
 * One typed setting bound to a single key: set writes through the shared creator, and each
 * subclass's get hands the default to the creator's matching overload.
 */
package com.valvivia.zmooaudio.db.preferences.base;

import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

public abstract class BaseSpEntry<T> {
    protected ISpValueCreator mCreator;
    protected String          key;
    protected T               defaultValue;

    public BaseSpEntry(ISpValueCreator creator, String k) {
        mCreator = creator;
        key = k;
    }

    public BaseSpEntry(ISpValueCreator creator, String k, T defaultValue) {
        mCreator = creator;
        key = k;
        this.defaultValue = defaultValue;
    }

    /**
     * Null is ignored, so reset on an entry built without a default writes nothing.
     */
    public void set(T value) {
        if (value == null) {
            return;
        }
        mCreator.putValue(key, value);
    }

    public abstract T get();

    public void reset() {
        set(defaultValue);
    }
}

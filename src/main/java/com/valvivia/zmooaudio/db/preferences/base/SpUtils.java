/*
 * Supplies one ISpValueCreator, an MMKVCreator, shared by every preference entry; the holder class
 * builds it on the first getInstance call, and class initialization makes that happen once.
 */
package com.valvivia.zmooaudio.db.preferences.base;

import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;

public class SpUtils {

    private ISpValueCreator iSpValueCreator;

    private SpUtils() {
        iSpValueCreator = new MMKVCreator();
    }

    public static SpUtils getInstance() {
        return SpUtils.SingletonHolder.sInstance;
    }

    public ISpValueCreator getSp() {
        return iSpValueCreator;
    }

    private static class SingletonHolder {
        private static final SpUtils sInstance = new SpUtils();
    }
}

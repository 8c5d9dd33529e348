/*
 * Checks whether the phone's default Bluetooth adapter exists and is switched on.
 */
package com.veldetra.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /**
     * False when the phone has no Bluetooth adapter or it is off.
     */
    public static boolean isBluetoothOpened() {
        // getDefaultAdapter returns null on devices without Bluetooth, hence the null check before
        // isEnabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}

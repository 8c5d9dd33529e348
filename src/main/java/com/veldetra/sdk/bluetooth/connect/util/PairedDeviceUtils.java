/*
 * Looks up bonded Bluetooth devices and drops a bond. getPairedDevice scans the adapter's bonded
 * set for an exact address match, and removeBondState calls the device's hidden removeBond method
 * through reflection.
 */
package com.veldetra.sdk.bluetooth.connect.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * 已经配对过的设备工具类
 */
public class PairedDeviceUtils {

    /**
     * 通过mac地址 查询 已配对的设备
     *
     * @param mac
     * @return
     */
    public static BluetoothDevice getPairedDevice(String mac) {
        Set<BluetoothDevice> deviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if(null == deviceSet){
            return null;
        }

        for (BluetoothDevice d : deviceSet) {
            // This is plain equals, so case and format must match exactly, and a null mac throws
            // once the set is non-empty.
            if (mac.equals(d.getAddress())) {
                return d;
            }
        }
        return null;
    }

    public static void removeBondState(BluetoothDevice bluetoothDevice) {

        try {
            Method m = bluetoothDevice.getClass().getMethod("removeBond");
            // Any reflection or invocation failure is printed and swallowed, so callers cannot
            // tell whether the bond was removed.
            m.invoke(bluetoothDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

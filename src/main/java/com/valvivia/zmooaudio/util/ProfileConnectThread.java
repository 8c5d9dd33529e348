/*
 * Asks the system for A2DP and headset proxies. As each one arrives asynchronously,
 * BTUtils.invokeProfile connects the device through it, and then the proxy is released.
 */
package com.valvivia.zmooaudio.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.veldetra.sdk.bluetooth.bt.biz.client.BTUtils;

/**
 * Connects the A2DP and headset profiles of a bonded classic device.
 */
public class ProfileConnectThread {

    public static void connect(Context context, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A phone without Bluetooth, or a malformed address, returns without doing anything.
        // getRemoteDevice would throw on a bad address.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // One listener serves both profiles; the profile argument tells them apart when closing.
        BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BTUtils.invokeProfile(proxy.getClass(), proxy, device, true);
                // Closing right after the call keeps no proxy open. Each proxy arrives in its own
                // callback, so the two profiles are handled independently.
                adapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        };
        adapter.getProfileProxy(context, listener, BluetoothProfile.A2DP);
        adapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET);
    }
}

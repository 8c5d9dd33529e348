/*
 * Holds the state a classic Bluetooth client keeps for its one tracked device: the device itself
 * and two int states, read through getters and the isConnecting and isDisconnecting checks.
 * isAvailable decides whether a given device matches what is tracked.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

/**
 * The tracked device with its connection state (0 idle, 1 connecting, 2 connected,
 * 3 disconnecting, 4 disconnected) and discovery state (1 scanning, 2 idle).
 */
class ClientStatus {
    private BluetoothDevice device;
    private int connectionState;
    /**
     * Starts at 2, idle, while connectionState starts at 0, idle, so a new status reports neither
     * scanning nor connecting.
     */
    private int discoveryState = 2;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public int getDiscoveryState() {
        return discoveryState;
    }

    public void setDiscoveryState(int discoveryState) {
        this.discoveryState = discoveryState;
    }

    public boolean isConnecting() {
        return connectionState == 1;
    }

    public boolean isDisconnecting() {
        return connectionState == 3;
    }

    /**
     * A device with an address that is the tracked one, or any such device while none is tracked.
     */
    public boolean isAvailable(BluetoothDevice device) {
        // A null device or empty address is refused first, so getAddress is then known non-empty.
        // Addresses are compared as exact strings, so letter case counts.
        return device != null && !TextUtils.isEmpty(device.getAddress())
                && (this.device == null || device.getAddress().equals(this.device.getAddress()));
    }
}

/*
 * Bridges Android Bluetooth broadcasts to the BtReceiverDelegate singleton. registerReceiver
 * subscribes this receiver to eleven actions. onReceive reads each intent's extras and calls the
 * delegate method for that action, turning adapter power into a boolean and profile changes into
 * old and new state pairs. Each registration must be undone with unregisterReceiver on the same
 * context. Unregistering a receiver that is not registered makes Android throw
 * IllegalArgumentException.
 */
package com.veldetra.sdk.bluetooth.bt.biz.receiver;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes the system Bluetooth broadcasts on to BtReceiverDelegate.
 */
public class BtReceiver extends BroadcastReceiver {

    public void registerReceiver(Context context) {
        // Each action added here needs a case in onReceive; an action the switch does not name is
        // received and dropped.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // Registered with no handler argument, so onReceive runs on the main thread.
        context.registerReceiver(this, filter);
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action matches no case, and returning here also keeps the String
        // switch from throwing NullPointerException on null.
        if (action == null) {
            return;
        }
        // The delegate is fetched on every broadcast, so this receiver keeps no state of its own.
        BtReceiverDelegate delegate = BtReceiverDelegate.getInstance();
        // Read for every action, but null when the intent carries no EXTRA_DEVICE, as with the
        // adapter power and discovery broadcasts, whose cases do not use it.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // Only the end states are passed on, not TURNING_ON / TURNING_OFF.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    delegate.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                delegate.onBleDeviceDiscoveryStarted();
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                delegate.onBleDeviceDiscoveryFinished();
                break;
            case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                // Either state falls back to STATE_DISCONNECTED when its extra is missing.
                delegate.onBleConnectionStateChanged(device,
                        intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED),
                        intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED));
                break;
            case BluetoothDevice.ACTION_FOUND:
                // A found broadcast with no device is dropped here, before the delegate.
                if (device != null) delegate.onBleDeviceFind(device);
                break;
            case BluetoothDevice.ACTION_PAIRING_REQUEST:
                delegate.onBleParingRequest(device);
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                // A missing bond state reads as BOND_NONE, so the delegate sees the device as
                // unbonded.
                if (device != null) delegate.onBleBondStateChanged(device,
                        intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                delegate.onBleAclConnected(device);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                delegate.onBleAclDisConnected(device);
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                // Headset and A2DP use the same BluetoothProfile extras, read by the two helpers
                // below with STATE_DISCONNECTED as the default.
                delegate.onBleHeadConnectionStateChanged(device, previousState(intent), newState(intent));
                break;
            case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                delegate.onBleA2dpConnectionStateChanged(device, previousState(intent), newState(intent));
                break;
        }
    }

    private static int previousState(Intent intent) {
        return intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_DISCONNECTED);
    }

    private static int newState(Intent intent) {
        return intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
    }
}

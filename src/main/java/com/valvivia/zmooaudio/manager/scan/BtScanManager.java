/*
 * Runs classic Bluetooth discovery and reports named, non-LE devices and bonding outcomes to an
 * IBtScanCallBack. startScan starts discovery, clears the seen-address list, registers a broadcast
 * receiver and arms a 30-second timer whose runnable calls stopScan. stopScan cancels discovery,
 * unregisters the receiver, drops the timer and notifies onScanStop. release unregisters the
 * receiver, drops the timer and clears the callback without calling onScanStop. The receiver reads
 * the shared callback and address list on every broadcast.
 */
package com.valvivia.zmooaudio.manager.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

//扫描并绑定蓝牙设备
public class BtScanManager {
    //广播接收器接受蓝牙信息
    private BluetoothBroadcastReceiver mBluetoothBroadcastReceiver;
    private IBtScanCallBack callBack;
    /**
     * Addresses already reported in the current scan, so each device is reported once; cleared on
     * every startScan.
     */
    private List<String> devicesMap = new ArrayList<>();
    private static final LogUtil.Logger logger = new LogUtil.Logger(BtScanManager.class);

    /**
     * Timeout action posted by startScan and removed by both stopScan and release.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public void setCallBack(IBtScanCallBack callBack) {
        this.callBack = callBack;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        // A scan already in progress with a live receiver is left alone; in every other case
        // discovery is started again.
        if (mBluetoothBroadcastReceiver != null && adapter.isDiscovering()) {
            return;
        }
        adapter.startDiscovery();
        devicesMap.clear();
        registerReceiver();
        // 30000 ms, after which the runnable ends the scan through stopScan.
        CommonUtil.postDelayed(runnable, 30000);
    }


    public void release() {
        unregisterReceiver();
        // Once this is null, the receiver ignores all broadcasts until setCallBack is called
        // again.
        callBack = null;
        CommonUtil.removeRunnable(runnable);
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        adapter.cancelDiscovery();
        unregisterReceiver();
        CommonUtil.removeRunnable(runnable);
        // The callback hears onScanStop both on timeout and on explicit stops.
        if (this.callBack != null)
            this.callBack.onScanStop();
    }

    private void registerReceiver() {
        // A fresh receiver per registration, so unregisterReceiver can null the field to mark it
        // as unregistered.
        mBluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        App.getInstance().registerReceiver(mBluetoothBroadcastReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // The null check lets stopScan and release run in any order or more than once.
        if (mBluetoothBroadcastReceiver != null) {
            App.getInstance().unregisterReceiver(mBluetoothBroadcastReceiver);
            mBluetoothBroadcastReceiver = null;
        }
    }

    private class BluetoothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checked before any branch, so with no callback nothing is logged or recorded.
            if (callBack == null) {
                return;
            }
            logger.d("Action received is " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Nameless devices are not recorded, so a later found broadcast for the same
                // address that carries a name can still be reported.
                if (device == null || device.getName() == null) {
                    //未命名 不显示
                    return;
                }
                int blueType = device.getType();
                //蓝牙类型不匹配
                if (blueType == BluetoothDevice.DEVICE_TYPE_LE || blueType == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                    return;
                }
                logger.d("bt name=" + device.getName() + " address=" + device.getAddress());
                // The lookup is a linear scan over the addresses found so far.
                if (devicesMap.contains(device.getAddress())) {
                    //已经添加的蓝牙
                    return;
                }
                devicesMap.add(device.getAddress());
                callBack.onDeviceFind(device);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice btDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // -1 is the fallback when the extra is missing, and it matches neither branch
                // below.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                //配对设备取消配对
                if (bondState == 10) {
                    callBack.onDeviceBindFailed(btDev);
                    logger.d("已取消与设备" + btDev.getName() + "的配对");
                    //已经配对的设备
                } else if (bondState == 12) {
                    callBack.onDeviceBindSucceed(btDev);
                    logger.d("与设备" + btDev.getName() + "配对成功");
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Adapter power changes are only logged and do not touch the scan state; discovery
                // started and finished broadcasts match no branch and are only logged above.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        logger.d("STATE_OFF 手机蓝牙关闭");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        logger.d("STATE_ON 手机蓝牙开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        logger.d("STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        logger.d("STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                }
            }
        }
    }
}

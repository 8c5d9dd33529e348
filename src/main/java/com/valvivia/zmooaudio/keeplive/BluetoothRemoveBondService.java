/*
 * Removes the bond with one device on a new thread. Every 4 seconds it stops if the device is no
 * longer bonded or is in SpManager's saved connected list; otherwise it calls removeBond, for at
 * most two attempts.
 */
package com.valvivia.zmooaudio.keeplive;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.util.BluetoothUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.List;

public class BluetoothRemoveBondService {

    /**
     * This counter belongs to the instance and is never reset, so later starts on the same object
     * share the two-attempt cap.
     */
    private int count = 0;

    public void start(String address) {
        if (!BluetoothUtil.checkBtAndAddress(address)) {
            return;
        }
        start(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    public void start(BluetoothDevice device) {
        new Thread(() -> {
            while (true) {
                try {
                    // Each check waits 4 seconds first, and an interrupt only shortens that wait.
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                }

                LogUtil.d("解绑服务开始");
                //是否已配对
                if (!BluetoothUtil.isBondDevice(device.getAddress())) {
                    //根本没配对,返回
                    return;
                }

                boolean isConnect = false;
                List<Device> connectDevice = SpManager.getConnectDevice();
                for (Device connected : connectDevice) {
                    // The match is an exact, case-sensitive string comparison of addresses.
                    if (connected.getAddress().equals(device.getAddress())) {
                        isConnect = true;
                    }
                }
                LogUtil.d("设备已经配对,是否已连接:", isConnect);
                if (isConnect) {
                    //如果已连接,.不用解绑
                    return;
                }

                // Trace: count 0 leads to removeBond, then 1 leads to removeBond, then 2 breaks,
                // so removeBond runs at most twice per instance.
                if (count >= 2) {
                    //最多解绑2次
                    break;
                }
                LogUtil.d("继续下一次解绑服务:", count);
                BluetoothUtil.removeBond(device.getAddress());
                count++;
            }
        }).start();
    }
}

/*
 * Turns notifications for one GATT characteristic on or off. It sets the local notification flag
 * on the BluetoothGatt, then writes the enable or disable value into the characteristic's client
 * configuration descriptor so the peer starts or stops sending.
 */
package com.veldetra.sdk.bluetooth.connect.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.veldetra.sdk.bluetooth.connect.config.UUIDConfig;
import com.veldetra.util.LogUtil;

/**
 * BLE Gatt 操作类 <br>
 */
public class BLEGattAttributes {

    /**
     * 开启'通知'通道监听
     *
     * @param gatt                   gatt
     * @param gattCharacteristic     gattCharacteristic
     * @param enable                 是否开启监听
     * @return
     */
    public static boolean enablePeerDeviceNotifyMe(BluetoothGatt gatt,
                                                   BluetoothGattCharacteristic gattCharacteristic,
                                                   boolean enable) {
        // Null inputs are logged and rejected with false before any GATT call is made.
        if (gatt == null || gattCharacteristic == null) {
            LogUtil.e("gatt == null || gattCharacteristic == null");
            return false;
        }
        // 0x10 notify
        if ((gattCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            // This only sets the local flag; without the descriptor write below the peer sends
            // nothing.
            gatt.setCharacteristicNotification(gattCharacteristic, enable);
            BluetoothGattDescriptor mDescriptor = gattCharacteristic
                    .getDescriptor(UUIDConfig.UUID_CLIENT_CHARACTERISTIC_CONFIG);// 配置蓝牙用户描述符　添加蓝牙属性+通知功能（最后写入）
            if (mDescriptor != null) {
                mDescriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                // True only means the write was started, and the outcome arrives later through the
                // GATT callback. A missing configuration descriptor falls through to false.
                return gatt.writeDescriptor(mDescriptor);
            }
        }
        return false;
    }

}

/*
 * Static helpers for the connection delegate: pre-connect checks, a GATT cache refresh, MTU
 * requests, descriptor checks and profile selection. enableService does the main work. It finds
 * the first listed profile whose service the discovered GATT exposes and returns that profile's
 * write characteristic. It also asks the peer to notify on the notify characteristic, and returns
 * null when no profile matches or enabling fails.
 */
package com.veldetra.sdk.bluetooth.connect.impl.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.veldetra.sdk.bluetooth.connect.config.UUIDConfig;
import com.veldetra.sdk.bluetooth.connect.util.BLEGattAttributes;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.util.LogUtil;

import java.lang.reflect.Method;

public class BleConnectUtils {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(BleConnectUtils.class);


    /**
     * Checks run in a fixed order and the first failure is returned: main thread, address format,
     * adapter enabled, then connect permission. Null means all passed. For example, a malformed
     * address passed off the main thread returns RUN_ON_THREAD.
     */
    public static Reason checkAddressCanConnect(String address) {

        if (!checkThread()) {
            return Reason.RUN_ON_THREAD;
        }

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return Reason.ADDRESS_NOT_LEGAL;
        }

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return Reason.BLE_NOT_ENABLE;
        }

        if(!hasConnectPermission(BLEProtocolUtil.getInstance().getApplication())){
            return Reason.BLE_CONNECT_PERMISSION_DENIED;
        }

        return null;
    }

    public static boolean checkThread() {

        // True only on the main looper's thread. A thread without a looper gets null from
        // myLooper, so the check fails there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean hasConnectPermission(Context context){


        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31,
        // VERSION_CODES.S), so earlier versions pass without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Calls the no-argument refresh method of BluetoothGatt through reflection because it is not
     * public API. Any lookup or invoke exception is swallowed, so an unavailable method does
     * nothing.
     */
    public static void refreshDeviceCache(BluetoothGatt gatt) {
        try {
            BluetoothGatt localBluetoothGatt = gatt;
            Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");

            if (localMethod != null) {
                localMethod.invoke(localBluetoothGatt);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Returns false for a null gatt instead of throwing. Otherwise it returns whether the request
     * was accepted, not the MTU granted, which arrives later in onMtuChanged.
     */
    public static boolean requestMtu(BluetoothGatt gatt, int mtu) {

        boolean result = false;

        if (null != gatt) result = gatt.requestMtu(mtu);

        return result;
    }

    /**
     * Makes the same null and status checks that onServicesDiscovered makes inline, then calls
     * enableService. Null covers both a failed discovery and an unmatched profile.
     */
    public static BluetoothGattCharacteristic checkAndEnableServicesEnable(BluetoothGatt gatt,
                                                int status) {
        BluetoothGattCharacteristic result = null;

        if (gatt == null || status != BluetoothGatt.GATT_SUCCESS) return result;

        result = enableService(gatt);

        return result;
    }

    public static boolean checkDescriptorEnable(BluetoothGattDescriptor descriptor, int status) {

        // A failed status returns false before the value is read. Otherwise the value must hold at
        // least one byte.
        if (status != BluetoothGatt.GATT_SUCCESS) return false;


        // Compares only the first byte with the first byte of ENABLE_NOTIFICATION_VALUE (0x01), so
        // a value starting with 0x02, as the indication value does, fails. The & 0xFF leaves the
        // byte unchanged after the cast.
        return descriptor.getValue()[0] == (byte) (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]
                & 0xFF);
    }


    /**
     * Profiles are tried in the order BEI_SI, G9, TS26, NORDIC, REALTEK, and only the first
     * service found is used, even when the device exposes several.
     */
    public static BluetoothGattCharacteristic enableService(BluetoothGatt gatt) {

        BluetoothGattCharacteristic mWriteGattCharacteristic = null;

        if( gatt.getService(UUIDConfig.BEI_SI.getService())!=null){
            logger.d("连接的是贝斯平台");
            BluetoothGattService service = gatt.getService(UUIDConfig.BEI_SI.getService());
            mWriteGattCharacteristic = service.getCharacteristic(UUIDConfig.BEI_SI.getWrite());

            boolean enableNotifyCharacteristicSuccess =
                    BLEGattAttributes.enablePeerDeviceNotifyMe(gatt, service.getCharacteristic
                            (UUIDConfig.BEI_SI.getNotify()), true);

            // If the peer could not be set to notify, the write characteristic is dropped, so the
            // caller treats the whole platform as failed; each branch below does the same.
            if (!enableNotifyCharacteristicSuccess) {
                mWriteGattCharacteristic = null;
            }
        }

        else if (gatt.getService(UUIDConfig.G9.getService()) != null) {
            logger.d("连接的是G9平台");
            BluetoothGattService service = gatt.getService(UUIDConfig.G9.getService());
            mWriteGattCharacteristic = service.getCharacteristic(UUIDConfig.G9.getWrite());

            boolean enableNotifyCharacteristicSuccess =
                    BLEGattAttributes.enablePeerDeviceNotifyMe(gatt, service.getCharacteristic
                            (UUIDConfig.G9.getNotify()), true);

            if (!enableNotifyCharacteristicSuccess) {
                mWriteGattCharacteristic = null;
            }
        }
        else if (gatt.getService(UUIDConfig.TS26.getService()) != null) {
            logger.d("连接的是TS26 平台");
            BluetoothGattService service = gatt.getService(UUIDConfig.TS26.getService());
            mWriteGattCharacteristic = service.getCharacteristic(UUIDConfig.TS26.getWrite());
            boolean enableNotifyCharacteristicSuccess = BLEGattAttributes.enablePeerDeviceNotifyMe(gatt,
                    service.getCharacteristic(UUIDConfig.TS26.getNotify()), true);
            if (!enableNotifyCharacteristicSuccess) {
                mWriteGattCharacteristic = null;
            }

        }
        else if (gatt.getService(UUIDConfig.NORDIC.getService()) != null) {
            logger.d("连接的是NORDIC 平台");
            BluetoothGattService service = gatt.getService(UUIDConfig.NORDIC.getService());
            mWriteGattCharacteristic = service.getCharacteristic(UUIDConfig.NORDIC.getWrite());

            boolean enableNotifyCharacteristicSuccess =
                    BLEGattAttributes.enablePeerDeviceNotifyMe(gatt, service.getCharacteristic
                            (UUIDConfig.NORDIC.getNotify()), true);

            if (!enableNotifyCharacteristicSuccess) {
                mWriteGattCharacteristic = null;
            }
        }
        else if (gatt.getService(UUIDConfig.REALTEK.getService()) != null) {
            logger.d("连接的是REALTEK 平台");
            BluetoothGattService service = gatt.getService(UUIDConfig.REALTEK.getService());
            mWriteGattCharacteristic = service.getCharacteristic(UUIDConfig.REALTEK.getWrite());
            boolean enableNotifyCharacteristicSuccess = BLEGattAttributes.enablePeerDeviceNotifyMe
                    (gatt, service.getCharacteristic(UUIDConfig.REALTEK.getNotify()), true);
            if (!enableNotifyCharacteristicSuccess) {
                mWriteGattCharacteristic = null;
            }

        }
        // Null when no listed service exists, when the service lacks the write characteristic, or
        // when enabling notification failed.
        return mWriteGattCharacteristic;
    }



}

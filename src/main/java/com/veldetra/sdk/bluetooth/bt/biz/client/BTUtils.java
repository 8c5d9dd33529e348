/*
 * Static helpers that pair, unpair and connect Bluetooth devices by calling framework methods
 * through reflection, and that check a device against a profile's connected list. The bond helpers
 * and the connection queries first check BLUETOOTH_CONNECT on Android 12 and later, and return
 * false when it is not granted. A failed reflective lookup or call is logged and also yields
 * false. The bond helpers log their progress through BLEProtocolUtil.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class BTUtils {
    /**
     * Tagged with BtClient so these messages share that client's log tag.
     */
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(BtClient.class);

    /**
     * 反射连接蓝牙设备
     */
    public static boolean invokeProfile(Class clazz, BluetoothProfile mProfile, BluetoothDevice device, boolean isEnable) {
        // A null proxy, which BaseBtClient holds until its profile service connects or after it
        // disconnects, returns false without attempting the call. No permission check is made
        // here.
        if (mProfile == null) {
            return false;
        }
        try {
            // The method looked up must exist on clazz with one BluetoothDevice parameter, so
            // clazz has to match the proxy's type, for example BluetoothA2dp with an A2DP proxy.
            Method ct = clazz.getMethod(isEnable ? "connect" : "disconnect", BluetoothDevice.class);
            ct.setAccessible(true);
            // The hidden method's boolean is passed through unchanged; any reflection exception
            // falls through to the false at the end.
            return (boolean) ct.invoke(mProfile, device); // 连接  可BluetoothA2dp 可替换成BluetoothHeadset
        } catch (NoSuchMethodException e) {
            logger.d("连接服务 没有该函数");
        } catch (IllegalAccessException e) {
            logger.d("连接服务 没有该函数");
        } catch (InvocationTargetException e) {
            logger.d("连接服务 没有该函数");
        }
        return false;
    }

    /**
     * Only a device in BOND_NONE starts a new bond; one already bonding or bonded returns true at
     * once, so true means "bonded or on the way", not "a bond was started".
     */
    public static boolean bondDevice(Context context, BluetoothDevice device) {
        BLEProtocolUtil.getInstance().writeZhBleResponse("开始绑定设备:" + device, " type:", device.getType());
        if (!isAndroid12PermissionEnable(context, Manifest.permission.BLUETOOTH_CONNECT))
            return false;
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond", int.class);
                createBondMethod.setAccessible(true);
                // The transport defaults to LE for LE-only or unknown types. A classic-only device
                // uses AUTO, and a dual-mode device is forced onto BR/EDR; for example, getType()
                // == DEVICE_TYPE_DUAL sends TRANSPORT_BREDR to createBond(int).
                int transport=BluetoothDevice.TRANSPORT_LE;
                int type = device.getType();
                if (type == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    transport=BluetoothDevice.TRANSPORT_AUTO;
                } else if (type == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    transport=BluetoothDevice.TRANSPORT_BREDR;
                }
                BLEProtocolUtil.getInstance().writeZhBleResponse("配对通道:" + transport);
                Object returnValue = createBondMethod.invoke(device,transport);
                return (boolean) returnValue;
            } catch (NoSuchMethodException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("绑定设备 没有该函数");
            } catch (IllegalAccessException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("绑定设备 没有该函数");
            } catch (InvocationTargetException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("绑定设备 没有该函数");
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Only a bond in progress (BOND_BONDING) is cancelled; in any other state there is nothing to
     * cancel and the method returns true.
     */
    public static boolean cancelBond(Context context, BluetoothDevice device) {
        BLEProtocolUtil.getInstance().writeZhBleResponse("取消绑定设备:" + device);
        if (!isAndroid12PermissionEnable(context, Manifest.permission.BLUETOOTH_CONNECT))
            return false;
        if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
            try {
                Method cancelBondMethod = BluetoothDevice.class.getMethod("cancelBondProcess");
                cancelBondMethod.setAccessible(true);
                Object returnValue = cancelBondMethod.invoke(device);
                return (boolean) returnValue;
            } catch (NoSuchMethodException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("取消配对 没有该函数");
            } catch (IllegalAccessException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("取消配对 没有该函数");
            } catch (InvocationTargetException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("取消配对 没有该函数");
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Unlike the other bond helpers, a device that is not BOND_BONDED returns false rather than
     * true, so callers cannot tell "already unpaired" from a failed removal.
     */
    public static boolean removeBond(Context context, BluetoothDevice device) {
        BLEProtocolUtil.getInstance().writeZhBleResponse("解除绑定:" + device);
        if (!isAndroid12PermissionEnable(context, Manifest.permission.BLUETOOTH_CONNECT))
            return false;
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            try {
                Method m = device.getClass().getMethod("removeBond");
                m.setAccessible(true);
                Object returnValue = m.invoke(device);
                return (boolean) returnValue;
            } catch (NoSuchMethodException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("移除配对 没有该函数");
            } catch (IllegalAccessException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("移除配对 没有该函数");
            } catch (InvocationTargetException e) {
                BLEProtocolUtil.getInstance().writeZhBleResponse("移除配对 没有该函数");
            }
        }
        return false;
    }


    /**
     * Devices are matched by address string, so a different BluetoothDevice instance for the same
     * address still counts as connected; mDevice must be non-null.
     */
    public static boolean isA2dpConnected(Context context, BluetoothA2dp mBluetoothA2dp,
                                          BluetoothDevice mDevice) {
        if (mBluetoothA2dp == null) {
            return false;
        }
        if (!isAndroid12PermissionEnable(context, Manifest.permission.BLUETOOTH_CONNECT))
            return false;
        List<BluetoothDevice> devices = mBluetoothA2dp.getConnectedDevices();
        for (BluetoothDevice device : devices) {
            if (device.getAddress().equals(mDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same address-based match as the A2DP check, against the headset proxy's connected devices.
     */
    public static boolean isHeadSetConnected(Context context, BluetoothHeadset mBluetoothHeadset,
                                             BluetoothDevice mDevice) {
        if (mBluetoothHeadset == null) {
            return false;
        }
        if (!isAndroid12PermissionEnable(context, Manifest.permission.BLUETOOTH_CONNECT))
            return false;
        List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
        for (BluetoothDevice device : devices) {
            if (device.getAddress().equals(mDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 31 (S) this runtime permission does not exist, so the check passes. Unlike the
     * BaseBtClient version, a denial here is not reported to any listener.
     */
    private static boolean isAndroid12PermissionEnable(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

}

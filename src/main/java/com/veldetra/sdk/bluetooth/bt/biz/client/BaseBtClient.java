/*
 * Shared base for a client that manages the A2DP and headset profiles of a Bluetooth device. init
 * obtains the adapter from the application context and requests both profile proxies, which arrive
 * later through mProfileServiceListener and are kept in fields. Profile connects, disconnects and
 * connection queries hand those fields to BTUtils, so they return false until the matching service
 * has connected. Listener events go through getCallBack, which substitutes a no-op listener when
 * none is set. init must run before other calls because mContext and mBluetoothAdapter are
 * assigned only there; release closes both proxies and drops the listener.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.util.LogUtil;

class BaseBtClient {
    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(BtClient.class);
    /**
     * Fallback returned by getCallBack, so event dispatch never needs a null check on mCallback.
     */
    protected final ConnectionListener mEmptyCallback = new EmptyCallBack();
    protected ConnectionListener mCallback;
    protected BluetoothAdapter mBluetoothAdapter;
    protected BluetoothA2dp mBluetoothA2dp;
    protected BluetoothHeadset mBluetoothHeadset;
    protected Context mContext;
    /**
     * Keeps init from requesting the profile proxies a second time; release resets it so a later
     * init requests them again.
     */
    protected boolean isInitialized = false;

    protected BaseBtClient() {}

    public void init() {

        // The context and adapter are refreshed on every init call, even when the proxies are
        // already requested.
        mContext = BLEProtocolUtil.getInstance().getApplication();
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (!isInitialized) {
            // getProfileProxy only starts the binding; mBluetoothA2dp and mBluetoothHeadset stay
            // null until onServiceConnected delivers them.
            mBluetoothAdapter.getProfileProxy(mContext, mProfileServiceListener, BluetoothProfile.A2DP);
            mBluetoothAdapter.getProfileProxy(mContext, mProfileServiceListener, BluetoothProfile.HEADSET);
            isInitialized = true;
        }
    }


    public void release() {
        // Needs the adapter set by init; the proxy fields are not cleared here, only the flag and
        // the listener.
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
        isInitialized = false;
        mCallback = null;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * All three conditions must hold: a device with only A2DP or only headset connected, or one
     * missing from PairedDeviceUtils, counts as not connected.
     */
    protected boolean isConnected(BluetoothDevice device) {
        return isDeviceBonded(device)
                && BTUtils.isA2dpConnected(mContext, mBluetoothA2dp, device)
                && BTUtils.isHeadSetConnected(mContext, mBluetoothHeadset, device);
    }

    protected boolean isDeviceBonded(BluetoothDevice device) {
        // "Bonded" here means PairedDeviceUtils returns a record for the address, not the system
        // bond state reported by BluetoothDevice.
        return isDeviceValid(device)
                && PairedDeviceUtils.getPairedDevice(device.getAddress()) != null;
    }

    protected boolean isDeviceValid(BluetoothDevice device) {
        // A null device or an empty address is rejected before any lookup by address.
        return device != null && !TextUtils.isEmpty(device.getAddress());
    }

    protected boolean bondDevice(BluetoothDevice device) {
        return BTUtils.bondDevice(mContext, device);

    }

    public boolean removeBondDevice(BluetoothDevice device) {
        return BTUtils.removeBond(mContext, device);
    }

    protected boolean cancelBond(BluetoothDevice device) {
        return BTUtils.cancelBond(mContext, device);
    }

    public boolean isConnectedA2dp(BluetoothDevice device) {
        boolean a2dpConnected = BTUtils.isA2dpConnected(mContext, mBluetoothA2dp, device);
        logger.d("连接上a2dp服务?" + a2dpConnected);
        return a2dpConnected;
    }

    public boolean isConnectedHeadset(BluetoothDevice device) {
        boolean headSetConnected = BTUtils.isHeadSetConnected(mContext, mBluetoothHeadset, device);
        logger.d("是否连接上headset服务?" + headSetConnected);
        return headSetConnected;
    }

    /**
     * Also called with null when the A2DP service disconnects, which makes later A2DP calls return
     * false until it reconnects.
     */
    protected void onA2dpFound(BluetoothA2dp bluetoothA2dp) {
        logger.d("找到a2dp服务:" + bluetoothA2dp);
        mBluetoothA2dp = bluetoothA2dp;
    }


    /**
     * Receives null on headset service disconnect, just as onA2dpFound does for A2DP.
     */
    protected void onHeadSetFound(BluetoothHeadset bluetoothHeadset) {
        logger.d("找到headset服务:" + bluetoothHeadset);
        mBluetoothHeadset = bluetoothHeadset;
    }

    protected void setConnectionListener(ConnectionListener callback) {
        this.mCallback = callback;
    }

    protected boolean connectHeadSet(BluetoothDevice device) {
        logger.d("开始连接headset 服务:" + device);
        return invokeProfile(BluetoothHeadset.class, mBluetoothHeadset, device, true);
    }

    protected boolean connectA2dp(BluetoothDevice device) {
        logger.d("开始连接a2dp服务:" + device);
        return invokeProfile(BluetoothA2dp.class, mBluetoothA2dp, device, true);
    }

    public boolean disConnectHeadSet(BluetoothDevice device) {
        logger.d("开始断开headset服务:" + device);
        return invokeProfile(BluetoothHeadset.class, mBluetoothHeadset, device, false);
    }

    public boolean disConnectA2dp(BluetoothDevice device) {
        logger.d("开始断开连接a2dp服务:" + device);
        return invokeProfile(BluetoothA2dp.class, mBluetoothA2dp, device, false);
    }


    /**
     * 反射连接蓝牙设备
     */
    protected boolean invokeProfile(Class clazz, BluetoothProfile mProfile, BluetoothDevice device, boolean isEnable){
        boolean isSuccess = BTUtils.invokeProfile(clazz, mProfile, device, isEnable);
        logger.d("反射设置函数..." + isSuccess);
        return isSuccess;
    }


    protected ConnectionListener getCallBack() {
        // Callers always get a usable listener: the one set with setConnectionListener, or the
        // empty one after release or before any is set.
        return mCallback == null ? mEmptyCallback : mCallback;
    }

    /**
     * 判断是否支持该权限
     */
    protected boolean isAndroid12PermissionEnable(Context context, String permission) {
        //低于Android 12无需该运行时权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // Unlike BTUtils' private check, a missing permission is reported through
        // onPermissionError before returning false.
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            getCallBack().onPermissionError(permission);
            return false;
        }
        return true;
    }


    /**
     * Checks the permission on every API level and reports a denial to the listener, as the
     * Android 12 variant does.
     */
    protected boolean isAndroid6PermissionEnable(Context context, String permission) {

        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            getCallBack().onPermissionError(permission);
            return false;
        }
        return true;
    }

    /**
     * 蓝牙 服务监听器
     */
    protected final BluetoothProfile.ServiceListener mProfileServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Routes each delivered proxy by profile id into the matching field; proxies for any
            // other profile are ignored.
            if (profile == BluetoothProfile.A2DP) {
                onA2dpFound((BluetoothA2dp) proxy);
            } else if (profile == BluetoothProfile.HEADSET) {
                onHeadSetFound((BluetoothHeadset) proxy);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            // A disconnected service clears its proxy field so later calls see null rather than a
            // stale proxy.
            if (profile == BluetoothProfile.A2DP) {
                onA2dpFound(null);
            } else if (profile == BluetoothProfile.HEADSET) {
                onHeadSetFound(null);
            }
        }
    };


    /**
     * Every callback is empty, so events sent while no listener is set are dropped.
     */
    protected final class EmptyCallBack implements ConnectionListener {
        @Override
        public void onBleAclDisConnected(BluetoothDevice device) {

        }

        @Override
        public void onScanStart(IClient client) {

        }

        @Override
        public void onScanFinished(IClient client) {

        }

        @Override
        public void onScanDevice(BluetoothDevice bluetoothDevice, IClient client) {

        }

        @Override
        public void onDeviceBondStateChanged(BluetoothDevice bluetoothDevice, int status, IClient client) {

        }

        @Override
        public void onA2dpProxyChanged(BluetoothDevice bluetoothDevice, int proxy, int status, IClient client) {
        }

        @Override
        public void onHeadSetProxyChanged(BluetoothDevice bluetoothDevice, int proxy, int status, IClient client) {
        }

        @Override
        public void onHeadSetServiceFind(BluetoothHeadset bluetoothHeadset, IClient client) {

        }

        @Override
        public void onA2dpServiceFind(BluetoothA2dp bluetoothA2dp, IClient client) {

        }

        @Override
        public void openHeadSetProxyFailed(IClient client) {

        }

        @Override
        public void openA2dpFailed(IClient client) {

        }

        @Override
        public void onPermissionError(String permission) {

        }
    }
}

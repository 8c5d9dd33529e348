/*
 * Bluetooth Classic client, kept as one process-wide instance, that pairs a device and connects
 * its headset and A2DP profiles, disconnects and unpairs it, and runs timed discovery scans. The
 * receiver registered in init feeds bond, profile and discovery events back into the callback
 * methods here. Those callbacks forward each event to the listener from getCallBack() and, while a
 * connect or disconnect is still in progress, call connect or disconnect again to handle the next
 * step. ClientStatus holds the device, the connection state and the discovery state, and the same
 * object serves as the lock for every method that changes them.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.bt.biz.receiver.BtReceiver;
import com.veldetra.sdk.bluetooth.connect.util.PairedDeviceUtils;
import com.veldetra.util.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * BT 客户端服务
 */
public class BtClient extends BaseBtClient implements IClient, IReceiver {

    /**
     * Created lazily by getInstance with a double null check, so only the first caller that wins
     * the class lock builds it.
     */
    private static BtClient instance;
    private BtReceiver mBtReceiver;
    /**
     * Addresses already reported during the current scan; it is cleared when an explicit scan
     * starts and when it finishes, so each device is reported to the listener at most once per
     * scan.
     */
    private final List<String> mDeviceList = new ArrayList<>();

    /**
     * Also used as the monitor for connect, disconnect and the event callbacks. Java monitors are
     * reentrant, so a callback can call connect while holding it without deadlock.
     */
    private ClientStatus mClientStatus;

    private BtClient() {
        logger.d("初始化ok..");
        mClientStatus = new ClientStatus();
    }

    public static BtClient getInstance() {
        if (instance == null) {
            synchronized (BtClient.class) {
                if (instance == null) {
                    instance = new BtClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(BluetoothDevice device) {
        // Resets state to 0 with discovery 2, whatever a previous session left behind.
        super.init();
        mClientStatus.setDevice(device);
        mClientStatus.setConnectionState(0);
        mClientStatus.setDiscoveryState(2);
        // The null check keeps a repeated init from registering a second receiver; release sets
        // the field back to null so the next init registers again.
        if (mBtReceiver == null) {
            mBtReceiver = new BtReceiver();
            mBtReceiver.registerReceiver(mContext);
        }
    }


    @Override
    public void release() {
        super.release();
        mClientStatus.setDevice(null);
        mClientStatus.setDiscoveryState(2);
        mClientStatus.setConnectionState(0);
        mBtReceiver.unregisterReceiver(mContext);
        mBtReceiver = null;
    }

    @Override
    public void setConnectionListener(ConnectionListener listener) {
        super.setConnectionListener(listener);
    }

    @Override
    public void onA2dpFound(BluetoothA2dp proxy) {
        super.onA2dpFound(proxy);
        getCallBack().onA2dpServiceFind(proxy, this);
    }

    @Override
    public void onHeadSetFound(BluetoothHeadset proxy) {
        super.onHeadSetFound(proxy);
        // When the headset proxy arrives and the base check already reports the stored device
        // connected, the client jumps straight to state 2 without running connect.
        if (isConnected()) {
            mClientStatus.setConnectionState(2);
        }
        getCallBack().onHeadSetServiceFind(proxy, this);
    }

    @Override
    public void connect(BluetoothDevice device) {
        synchronized (mClientStatus) {
            // State 2 means already connected, so repeated connect calls, including those
            // triggered by late callbacks, do nothing.
            if (mClientStatus.getConnectionState() == 2) {
                //已经连接了
                return;
            }
            try {
                //获取服务
                if (mBluetoothHeadset == null) {
                    // getProfileProxy delivers the proxy asynchronously through
                    // mProfileServiceListener; the 50 ms sleep gives it a chance to arrive before
                    // the checks below. Any exception, including an interrupted sleep, is
                    // swallowed and the connect continues.
                    mBluetoothAdapter.getProfileProxy(mContext, mProfileServiceListener, BluetoothProfile.HEADSET);
                    Thread.sleep(50);
                }
                if (mBluetoothA2dp == null) {
                    mBluetoothAdapter.getProfileProxy(mContext, mProfileServiceListener, BluetoothProfile.A2DP);
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
            }
            // Only the first call of a connect sequence sets state 1 and the device; the calls
            // made again from callbacks keep them as they are.
            if (mClientStatus.getConnectionState() != 1) {
                mClientStatus.setConnectionState(1);
                mClientStatus.setDevice(device);
            }
            // Discovery is stopped because Android advises cancelling it before connecting.
            if (mBluetoothAdapter.isDiscovering()) {
                logger.d("连接 取消扫描..");
                mBluetoothAdapter.cancelDiscovery();
            }
            //获取已经绑定的蓝牙设备
            BluetoothDevice pairedDevice = PairedDeviceUtils.getPairedDevice(device.getAddress());
            // Trace for an unpaired device: bondDevice; onBondStateChanged(BONDED) calls connect;
            // connectHeadSet; the headset callback calls connect; connectA2dp; the A2DP callback
            // calls connect; both profiles are up, so state becomes 2.
            if (pairedDevice != null) {
                //该设备配对过，检查Headset和A2dp是否都已连接
                if (!isConnectedHeadset(device)) {
                    // Connects one profile per call and leaves state at 1. The headset and A2DP
                    // callbacks call connect again while connecting, so state 2 is set only once
                    // both profiles report connected.
                    connectHeadSet(device);
                    return;
                }
                if (!isConnectedA2dp(device)) {
                    connectA2dp(device);
                    return;
                }
                // Reached only when the device is paired and both profiles report connected.
                mClientStatus.setConnectionState(2);
            } else {
                logger.d("开始绑定设备:", device.getAddress(), " 类型:", device.getType());
                //该设备还没配对过，直接开始配对
                bondDevice(device);
            }
        }
    }


    @Override
    public void disconnect(BluetoothDevice device) {
        synchronized (mClientStatus) {
            try {
                if (mBluetoothHeadset == null) {
                    mBluetoothAdapter.getProfileProxy(mContext, mProfileServiceListener, BluetoothProfile.HEADSET);
                    Thread.sleep(50);
                }
                if (mBluetoothA2dp == null) {
                    mBluetoothAdapter.getProfileProxy(mContext, mProfileServiceListener, BluetoothProfile.A2DP);
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
            }
            // As in connect, only the first call of a disconnect sequence sets state 3 and the
            // device.
            if (mClientStatus.getConnectionState() != 3) {
                mClientStatus.setConnectionState(3);
                mClientStatus.setDevice(device);
            }
            if (mBluetoothAdapter.isDiscovering()) {
                logger.d("断开连接 取消扫描..");
                mBluetoothAdapter.cancelDiscovery();
            }
            // Profiles are taken down headset first, then A2DP. Each step returns and waits for
            // its state-change callback to call disconnect again.
            if (!isConnectedHeadset(device)) {
                if (isConnectedA2dp(device)) {
                    disConnectA2dp(device);
                    return;
                }
                // Runs once neither profile is connected: the bond is removed, state becomes 4,
                // and both proxies are closed. The fields are set to null so the next connect or
                // disconnect requests fresh proxies.
                removeBondDevice(device);
                mClientStatus.setConnectionState(4);
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
                mBluetoothHeadset = null;
                mBluetoothA2dp = null;
                return;
            }
            disConnectHeadSet(device);
        }
    }

    @Override
    public boolean isDisconnecting() {
        return mClientStatus.isDisconnecting();
    }

    @Override
    public boolean isConnecting() {
        return mClientStatus.isConnecting();
    }

    @Override
    public boolean isConnected() {
        return super.isConnected(mClientStatus.getDevice());
    }

    @Override
    public boolean isDeviceBonded() {
        return super.isDeviceBonded(mClientStatus.getDevice());
    }

    @Override
    public int getConnectState() {
        return mClientStatus.getConnectionState();
    }

    @Override
    public BluetoothDevice getDevice() {
        return mClientStatus.getDevice();
    }


    @Override
    public void onHeadSetConnectedStateChanged(BluetoothDevice device, int oriState, int newState) {
        // Events for a device that ClientStatus does not accept are dropped before anything is
        // forwarded to the listener.
        if (!isDeviceValid(device)) {
            return;
        }
        // Every transition is forwarded, but only the final connected and disconnected states
        // drive the state machine below.
        getCallBack().onHeadSetProxyChanged(device, oriState, newState, this);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            updateHeadSetProxy(device, true);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            updateHeadSetProxy(device, false);
        }
    }

    private void updateHeadSetProxy(BluetoothDevice device, boolean isConnect) {
        synchronized (mClientStatus) {
            if (isConnect) {
                if (mClientStatus.isConnecting()) {
                    //如果还是状态是连接中，再次连接下其他服务，如果还有的话
                    connect(device);
                } else {
                    // A headset connection made outside a connect sequence still marks the client
                    // as connected (2). A disconnection made outside a disconnect sequence marks
                    // it as 4.
                    mClientStatus.setConnectionState(2);
                }
            } else {
                if (mClientStatus.isDisconnecting()) {
                    //如果还是状态是断开中，再次断开下其他服务，如果还有的话
                    disconnect(device);
                } else {
                    mClientStatus.setConnectionState(4);
                }
            }
        }
    }

    @Override
    public void onA2dpConnectedStateChanged(BluetoothDevice device, int oriState, int newState) {
        if (!isDeviceValid(device)) {
            return;
        }
        getCallBack().onA2dpProxyChanged(device, oriState, newState, this);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            updateA2dpProxy(device, true);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            updateA2dpProxy(device, false);
        }
    }

    private void updateA2dpProxy(BluetoothDevice device, boolean isConnect) {
        synchronized (mClientStatus) {
            // Unlike the headset path, an A2DP change outside a connect or disconnect sequence
            // leaves the connection state untouched.
            if (isConnect) {
                if (mClientStatus.isConnecting()) {
                    //如果还是状态是连接中，再次连接下其他服务，如果还有的话
                    connect(device);
                }
            } else {
                if (mClientStatus.isDisconnecting()) {
                    //如果还是状态是断开中，再次断开下其他服务，如果还有的话
                    disconnect(device);
                }
            }
        }
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int state) {
        //绑定状态变化
        if (!isDeviceValid(device)) {
            return;
        }
        getCallBack().onDeviceBondStateChanged(device, state, this);
        synchronized (mClientStatus) {
            // A bond that completes while connecting calls connect again, which now takes the
            // paired path and starts on the profiles.
            if (state == BluetoothDevice.BOND_BONDED) {
                //如果自己处于连接中，那么尝试连接该设备
                if (mClientStatus.isConnecting()) {
                    //绑定完成，开始尝试连接该设备
                    connect(device);
                }
            } else if (state == BluetoothDevice.BOND_NONE) {
                //回退到断开状态，不影响重新发起连接
                mClientStatus.setConnectionState(0);
            }
        }
    }

    @Override
    public void onBluetoothStateChanged(boolean isOn) {
    }

    @Override
    protected boolean isDeviceValid(BluetoothDevice device) {
        return mClientStatus.isAvailable(device);
    }

    @Override
    public void onBleDeviceDiscoveryStarted() {
        synchronized (mClientStatus) {
            // Discovery events reach the listener only during an explicit scan (discovery state 1)
            // or while connecting. Even then, only an explicit scan clears the list and reports
            // the start.
            if (mClientStatus.getDiscoveryState() != 1
                    && !mClientStatus.isConnecting()) {
                //只在搜索或连接时回调给上层
                return;
            }
            if (mClientStatus.getDiscoveryState() == 1) {
                mDeviceList.clear();
                getCallBack().onScanStart(this);
            }
        }
    }

    @Override
    public void onBleDeviceDiscoveryFinished() {
        synchronized (mClientStatus) {
            if (mClientStatus.getDiscoveryState() != 1
                    && !mClientStatus.isConnecting()) {
                //只在搜索或连接时回调给上层
                logger.d("getDiscoveryState:", mClientStatus.getDiscoveryState());
                logger.d("isConnecting:", mClientStatus.isConnecting());
                return;
            }
            if (mClientStatus.getDiscoveryState() == 1) {
                mDeviceList.clear();
                // Setting discovery state back to 2 means later discovery broadcasts are ignored
                // unless a new scan starts or a connect is in progress.
                mClientStatus.setDiscoveryState(2);
                getCallBack().onScanFinished(this);
            }
        }
    }

    @Override
    public void onBleDeviceFind(BluetoothDevice device) {
        //当扫描到某个蓝牙后回调
        synchronized (mClientStatus) {
            if (mClientStatus.getDiscoveryState() != 1
                    && !mClientStatus.isConnecting()) {
                //只在搜索或连接时回调给上层
                logger.d("mDeviceList:", mDeviceList.size());
                logger.d("getDiscoveryState:", mClientStatus.getDiscoveryState());
                logger.d("isConnecting:", mClientStatus.isConnecting());
                return;
            }
            String address = device.getAddress();
            // A device with an empty or null address skips the duplicate check and is reported
            // each time it is found.
            if (!TextUtils.isEmpty(address)) {
                if (mDeviceList.contains(address)) {
                    return;
                } else {
                    mDeviceList.add(address);
                }
            }
            getCallBack().onScanDevice(device, this);
        }
    }

    @Override
    public void onBleAclDisConnected(BluetoothDevice device) {
        //Ble断开连接
        if (!isDeviceValid(device)) {
            return;
        }
        getCallBack().onBleAclDisConnected(device);
    }

    @Override
    public void onBleConnectionStateChanged(BluetoothDevice device, int oriState, int newState) {
    }


    /**
     * Ends a scan once its timeout has passed; it does nothing without the Android 12 scan
     * permission.
     */
    private Runnable mCancelDiscoveryRunnable = new Runnable() {
        @Override
        public void run() {
            logger.d("取消发现蓝牙线程..:");
            if (!isAndroid12PermissionEnable(mContext, Manifest.permission.BLUETOOTH_SCAN)) {
                return;
            }
            synchronized (mClientStatus) {
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
            }
        }
    };

    @Override
    public void startScanBTDevice(final long timeout) {
        logger.d("startScanBTDevice: 时间:" + timeout);
        // Both the Android 12 scan permission and the location permission are required. If either
        // is missing, the call returns without changing any state.
        if (!isAndroid12PermissionEnable(mContext, Manifest.permission.BLUETOOTH_SCAN)) {
            logger.d("无权限...");
            return;
        }
        if (!isAndroid6PermissionEnable(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            logger.d("无权限2...");
            return;
        }
        synchronized (mClientStatus) {
            // 如果正在搜索,延迟15秒继续搜索
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
                HandlerUtil.postDelayed(() -> {
                    mClientStatus.setDiscoveryState(1);
                    logger.d("开始搜索设备: 时间:" + timeout);
                    mBluetoothAdapter.startDiscovery();
                    HandlerUtil.postDelayed(mCancelDiscoveryRunnable, timeout);
                }, 15 * 1000L);
                return;
            }
            mClientStatus.setDiscoveryState(1);
            logger.d("开始搜索设备: 时间:" + timeout);
            mBluetoothAdapter.startDiscovery();
            // The timeout is used as a delay in the same unit as the 15 * 1000L above, so
            // startScanBTDevice(10000) stops discovery after 10 s.
            HandlerUtil.postDelayed(mCancelDiscoveryRunnable, timeout);
        }
    }

    @Override
    public void stopScanBTDevice() {
        if (!isAndroid12PermissionEnable(mContext, Manifest.permission.BLUETOOTH_SCAN)) {
            return;
        }
        synchronized (mClientStatus) {
            if (mBluetoothAdapter.isDiscovering()) {
                logger.d("action 取消扫描..");
                mBluetoothAdapter.cancelDiscovery();
                // Removing the pending timeout keeps it from cancelling a later scan. The
                // discovery state is left for onBleDeviceDiscoveryFinished to reset.
                HandlerUtil.removeRunnable(mCancelDiscoveryRunnable);
            }
        }
    }
}

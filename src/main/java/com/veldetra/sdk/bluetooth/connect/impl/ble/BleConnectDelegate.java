/*
 * Drives one BLE GATT connection through a fixed sequence and reports each step to a
 * BleConnectStatusCallBack. connect validates the request, opens the GATT link and arms a CONNECT
 * timeout. GattCallback then discovers services under a DISCOVERY timeout and selects the write
 * characteristic and enables notifications through BleConnectUtils.enableService. After the
 * descriptor write it asks for a 512-byte MTU before reporting Connected. Every failure path,
 * including timeouts from TaskManager, ends in pushState(Failed), which closes and drops the GATT
 * handle. release sets isBreakConnection, so a stage that completes afterwards tears the link down
 * instead of advancing.
 */
package com.veldetra.sdk.bluetooth.connect.impl.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.connect.biz.BleConnectStatusCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.ConnectionCallBack;
import com.veldetra.sdk.bluetooth.task.TaskManager;
import com.veldetra.sdk.bluetooth.task.TimeoutTask;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.util.BluetoothUtil;
import com.veldetra.util.HandlerUtil;
import com.veldetra.util.LogUtil;

/**
 * ble 连接 代理
 * 调用connect表示连接开始
 *
 */
public class BleConnectDelegate implements ConnectionCallBack {

    /**
     * Usable payload per write: the negotiated ATT MTU minus 3. It stays 0 until onMtuChanged
     * runs, and getMtu raises anything below 20 to 20.
     */
    private int mtu;
    /**
     * Tracks the MTU step. Whichever of onDescriptorWrite and onMtuChanged runs first sets it, and
     * the one that runs second pushes Connected. pushState(Failed) clears it so the next
     * connection starts over.
     */
    private boolean isLargeMtu = false;
    /**
     * Set only by release and never cleared in this class. After release, connect returns early
     * and the connection-stage callbacks push Failed instead of advancing.
     */
    private boolean isBreakConnection = false;

    /**
     * Runs the CONNECT, DISCONNECT and DISCOVERY timeouts. Each is posted when a step starts and
     * removed when that step's GATT callback arrives; a timeout that fires reports a reason and
     * pushes Failed.
     */
    private   TaskManager taskManager;
    /**
     * Set by enableService after discovery; null before that or when the platform could not be
     * enabled.
     */
    public BluetoothGattCharacteristic mWriteGattCharacteristic;
    private BleConnectStatusCallBack mConnectStatusCallBack;
    public BluetoothDevice mBluetoothDevice;
    public BluetoothGatt mBluetoothGatt;
    /**
     * Last address passed to connect. onConnectionStateChange ignores devices with another
     * address, and autoConnect reuses this one.
     */
    public String mAddress;
    public State mState;
    private GattCallback mGattCallback;

    private static final LogUtil.Logger logger = new LogUtil.Logger(BleConnectDelegate.class);

    /**
     * Must run on the main thread. mAddress is saved before validation, so even a refused address
     * becomes the one that autoConnect retries and that callbacks are matched against.
     */
    @Override
    public synchronized void connect(String address) {

        logger.i("准备连接的蓝牙地址 = " + address);
        mAddress = address;

        // Null means every check in checkAddressCanConnect passed. Any returned reason, including
        // BLE_NOT_ENABLE, which has no log case below, goes to onConnectNotAllowed.
        Reason mReason = BleConnectUtils.checkAddressCanConnect(address);

        if (mReason != null) {

            switch (mReason){
                case RUN_ON_THREAD:{
                    logger.e(" 拒绝连接：必须在主线程");
                    break;
                }
                case ADDRESS_NOT_LEGAL:{
                    logger.e(" 拒绝连接：非法的蓝牙地址");
                    break;
                }
                case BLE_CONNECT_PERMISSION_DENIED:{
                    logger.e(""+mReason.getRemark());
                    break;
                }
            }
            mConnectStatusCallBack.onConnectNotAllowed(mReason);
            return;
        }

        // The constructor starts mState at Failed, and every failure path returns it there.
        if (mState.isLarge(State.Failed)) {
            logger.e("当前连接状态:" + mState.getRemark());
            mConnectStatusCallBack.onConnectNotAllowed(Reason.Connecting);
            return;
        }


        if(isBreakConnection){
            logger.i("已经release了,不需要重新连接");
            return;
        }

        logger.i("开始连接 = " + address);
        mConnectStatusCallBack.startConnect(mAddress);
        pushState(State.Started);

        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = mAdapter.getRemoteDevice(address);

        if (mBluetoothDevice == null) {
            mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_DEVICE_NOT_FOUND);
            return;
        }

        // The CONNECT timeout is armed before connectGatt, so a link that never reports back still
        // ends in BLE_CONNECT_NO_RESPONSE and Failed.
        taskManager.postTaskByState(TaskManager.State.CONNECT);
        Application application = BLEProtocolUtil.getInstance().getApplication();
        // autoConnect=false requests a direct connection, and TRANSPORT_LE forces LE on dual-mode
        // devices. All results arrive in mGattCallback.
        mBluetoothGatt = mBluetoothDevice.connectGatt(application, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        pushState(State.Connecting);

    }

    /**
     * Only a Connected link is actually disconnected; the DISCONNECT timeout then covers the wait
     * for onConnectionStateChange to push Failed. With no handle, with Bluetooth off, or in any
     * other state, it pushes Failed at once, which closes any handle.
     */
    @Override
    public synchronized void disConnect() {

                if (mBluetoothGatt == null || !BluetoothUtil.isBluetoothOpened()) {
                    pushState(State.Failed);
                    return;
                }

                if (mState == State.Connected) {

                    mBluetoothGatt.disconnect();
                    taskManager.postTaskByState(TaskManager.State.DISCONNECT);
                } else {

                    pushState(State.Failed);
                }

    }


    /**
     * The timeout callback maps the expired step to a reason for onConnectNotAllowed and then
     * pushes Failed. A stalled connect, discovery or disconnect therefore closes the handle the
     * same way a reported failure does.
     */
    public BleConnectDelegate(BleConnectStatusCallBack connectStatusCallBack) {
        mConnectStatusCallBack = connectStatusCallBack;
        mState = State.Failed;
        mGattCallback = new GattCallback();
        taskManager=new TaskManager(new TimeoutTask.CallBack() {
            @Override
            public void onTaskComplete(TimeoutTask task) {

                switch (task.state){
                    case CONNECT:{
                        mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_CONNECT_NO_RESPONSE);
                        break;
                    }
                    case DISCONNECT:{
                        mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_DISCONNECT_NO_RESPONSE);
                        break;
                    }
                    case DISCOVERY:{
                        mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_DISCOVERY_SERVICE_FAILED);
                        break;
                    }
                }

                pushState(State.Failed);

            }
        });
    }

    /**
     * Records the new state. On Failed it clears the MTU flag, refreshes the device cache, then
     * closes and nulls the handle, so the next connect opens a fresh one. Connected reached after
     * release is not reported; disConnect runs instead, disconnecting the link, which later comes
     * back here as Failed.
     */
    private synchronized void pushState(State state) {

        logger.d("回调状态:" + state.getRemark());
        BLEProtocolUtil.getInstance().writeZhBleResponse("ble连接状态改变" + state.getRemark());
        mState = state;

        if (state == State.Failed) {
            this.isLargeMtu = false;
            if (mBluetoothGatt != null) {
                BleConnectUtils.refreshDeviceCache(mBluetoothGatt);
                mBluetoothGatt.close();
                mBluetoothGatt = null;
                logger.d("清除gatt数据");
            }
        }

        if ( state == State.Connected && isBreakConnection) {
            disConnect();
            return;
        }

        mConnectStatusCallBack.onConnectingStateChanged(state);
    }



    private final class GattCallback extends BluetoothGattCallback {

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

            super.onMtuChanged(gatt, mtu, status);
            // Subtracts the 3-byte ATT header, so a granted MTU of 512 leaves 509 bytes of
            // payload. The stored value is updated even on a failed status, but only a successful
            // change reaches onChangeMtu.
            int sendMtu = mtu - 3;
            logger.d("当前支持的MTU ", mtu, ",发送数据MTU = ", sendMtu + ",status = ", status + ",gatt =",
                    gatt);

            if (status == BluetoothGatt.GATT_SUCCESS) {

                mConnectStatusCallBack.onChangeMtu(sendMtu);
            }
            BleConnectDelegate.this.mtu = sendMtu;

            // Normally onDescriptorWrite sets the flag before it requests the MTU, so this branch
            // pushes Connected. If the MTU change arrives first, this only sets the flag, and
            // onDescriptorWrite pushes Connected later.
            if (BleConnectDelegate.this.isLargeMtu) {

                pushState(State.Connected);
            } else {
                BleConnectDelegate.this.isLargeMtu = true;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt mBluetoothGatt_, int status, int newState) {

            logger.d("onConnectionStateChange(), status = ", status,

                    ",newState = ", newState, " gatt =", mBluetoothGatt_);


            // Any state change ends a pending connect or disconnect, so both timeouts are removed
            // before the checks below.
            taskManager.removeTaskByState(TaskManager.State.CONNECT);
            taskManager.removeTaskByState(TaskManager.State.DISCONNECT);

            String connectAddress = mBluetoothGatt_.getDevice().getAddress();

            // A callback for another device leaves this connection's state untouched. If that
            // device did connect, its own handle is disconnected, refreshed and closed here.
            if (!mAddress.equals(connectAddress)) {

                logger.d("当前连接的设备地址: " + mBluetoothGatt_.getDevice().getAddress() + " " +
                        "主动链接的设备地址:" + mAddress);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    //清除一些缓存数据
                    mBluetoothGatt_.disconnect();
                    BleConnectUtils.refreshDeviceCache(mBluetoothGatt_);
                    mBluetoothGatt_.close();
                }
                return;
            }

            // A bad status, or any state other than connected (including the result expected after
            // disConnect), ends in Failed.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                pushState(State.Failed);
                return;
            }

            if (newState != BluetoothProfile.STATE_CONNECTED) {

                pushState(State.Failed);
                return;
            }

            //断连过程中 ble连接上了
            if (isBreakConnection) {

                logger.d("断连过程中 ble重新连接上了");
                // The callback's handle is adopted only when none is stored, so that
                // pushState(Failed) has a handle to refresh and close.
                if (mBluetoothGatt == null) {
                    mBluetoothGatt = mBluetoothGatt_;
                }
                pushState(State.Failed);

                return;
            }

            logger.d("开始寻找服务");
            // A false return fails at once. Otherwise the DISCOVERY timeout covers the wait for
            // onServicesDiscovered.
            boolean discoverServiceSuccess = mBluetoothGatt_.discoverServices();

            if (!discoverServiceSuccess) {
                pushState(State.Failed);
                return;
            }

            taskManager.postTaskByState(TaskManager.State.DISCOVERY);

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            logger.d("servicesDiscovered() ,status = " + status + " gatt =" + gatt);
            // Removing the DISCOVERY timeout first stops it from reporting a second failure after
            // this callback has settled the outcome.
            taskManager.removeTaskByState(TaskManager.State.DISCOVERY);

            //断连过程中 ble连接上了
            if (isBreakConnection) {

                logger.d("断连过程中 ble重新连接上了");
                if (mBluetoothGatt == null) {
                    mBluetoothGatt = gatt;
                }

                pushState(State.Failed);
                return;
            }

            if (gatt == null || status != BluetoothGatt.GATT_SUCCESS) {

                mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_DISCOVERY_SERVICE_FAILED);

                pushState(State.Failed);

            } else {
                // A non-null result means a listed platform matched and enabling its notifications
                // returned true. Nothing is pushed here; the flow resumes in onDescriptorWrite.
                mWriteGattCharacteristic = BleConnectUtils.enableService(gatt);

                if (mWriteGattCharacteristic == null) {

                    mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_ENABLE_DESCRIPTOR_FAILED);
                    pushState(State.Failed);
                }

            }

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            // Fails the connection when the write failed or the written value does not start with
            // the notification-enable byte.
            if (!BleConnectUtils.checkDescriptorEnable(descriptor, status)) {
                mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_ENABLE_DESCRIPTOR_FAILED);
                pushState(State.Failed);
                logger.i("checkDescriptorEnable failed");
                return;
            }

            //断连过程中 ble连接上了
            if (isBreakConnection) {
                logger.d("断连过程中 ble重新连接上了");
                if (mBluetoothGatt == null) {
                    mBluetoothGatt = gatt;
                }
                pushState(State.Failed);
                return;
            }

            logger.i("onDescriptorWrite() 连接流程已完成，开始通讯", " gatt =", gatt);

            // On the first descriptor write this marks the MTU step as started and requests a
            // larger MTU; onMtuChanged then pushes Connected.
            if (!isLargeMtu) {
                //加大mtu的值
                isLargeMtu = true;
                logger.i("[BaseConnect:onDescriptorWrite()] isLargeMtu");
                readMtuInfo(gatt);

            } else {

                pushState(State.Connected);
            }

                // Runs after both branches, so on the first pass the write characteristic and the
                // stored handle are handed over while the MTU request is still pending.
                mConnectStatusCallBack.callOnBluetoothGattCharacteristicValid(mWriteGattCharacteristic
                        , mBluetoothGatt);

        }

        /**
         * Write completions and incoming notifications are forwarded unchanged to the status
         * callback.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mConnectStatusCallBack.callOnCharacteristicWrite(gatt, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic) {
            mConnectStatusCallBack.callOnCharacteristicChanged(gatt, characteristic);
        }
    }

    /**
     * Requests 512 bytes 50 ms later through HandlerUtil. The boolean from requestMtu is ignored,
     * and exceptions are only printed.
     */
    private void readMtuInfo(final BluetoothGatt gatt) {

        HandlerUtil.postDelayed(() -> {
            try {
                BleConnectUtils.requestMtu(gatt, 512);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 50);
    }

    @Override
    public boolean isConnectedAndReady() {
        // Needs both Connected and a live handle, because pushState(Failed) nulls the handle.
        return mState == State.Connected && mBluetoothGatt != null;
    }


    @Override
    public String getAddress() {
        return mAddress;
    }








    @Override
    public void autoConnect() {

        // Does nothing until connect has stored an address. After that it retries the last
        // address, even one that was refused.
        if (!TextUtils.isEmpty(mAddress)) {
            connect(mAddress);
        }
    }



    @Override
    public int getMtu() {

        // Before any MTU change mtu is 0, so this returns 20, the payload of the default 23-byte
        // ATT MTU.
        return Math.max(20, mtu);
    }

    /**
     * 蓝牙释放
     */
    @Override
    public void release() {

        logger.d("release....");
        // The flag is set before disConnect, so a link that connects later, or a stage still in
        // flight, is torn down instead of reported as Connected.
        isBreakConnection = true;
        disConnect();
    }
}

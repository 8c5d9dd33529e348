/*
 * Manages one RFCOMM client connection to a remote Bluetooth device. connect checks the address,
 * moves the state to Started and then Connecting, and opens the socket on a new background thread
 * that ends in Connected or Failed. Every state change goes through pushState, which stores it,
 * tears down the socket, streams and read thread on Failed, and forwards it to the status
 * callback. Once connected, startReadThread runs an SppReadThread that keeps calling onRunning,
 * which polls readByte and passes any bytes on, while writeByte sends on the same socket. An I/O
 * error while reading or writing also pushes Failed.
 */
package com.veldetra.sdk.bluetooth.connect.impl.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.connect.biz.SppConnectStatusCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.SppDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleConnectUtils;
import com.veldetra.sdk.bluetooth.connect.impl.ble.Reason;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;
import com.veldetra.util.BluetoothUtil;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * @描述 spp 连接客户端
 */
public class SppConnectDelegate implements SppReadThread.CallBack, SppDelegate {
    private static final LogUtil.Logger logger = new LogUtil.Logger(SppConnectDelegate.class);
    /**
     * Failed also serves as the idle state; connect proceeds only while mState does not rank above
     * Failed.
     */
    public State mState;
    /**
     * Replaced by startReadThread and cancelled by release, so at most one thread polls through
     * this instance.
     */
    private SppReadThread mReadThread;
    private SppConnectStatusCallBack mConnectStatusCallBack;
    /**
     * The worker thread in connect sets these three references, and release clears them.
     */
    private InputStream inputStream;
    private OutputStream outputStream;
    private BluetoothSocket bluetoothSocket;
    /**
     * Fixed service UUID passed to createRfcommSocketToServiceRecord.
     */
    final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothDevice mBluetoothDevice;
    /**
     * Kept after release, so autoConnect can retry the last address.
     */
    public String mAddress;

    public SppConnectDelegate(SppConnectStatusCallBack callBack) {
        this.mConnectStatusCallBack = callBack;
        // Starting in Failed lets the first connect pass the duplicate check.
        mState = State.Failed;
    }


    @Override
    public synchronized void connect(String address) {
        logger.i("准备连接的蓝牙地址 = " + address);
        // A null result means the address may be used; any non-null reason is reported through
        // onConnectNotAllowed, though only three cases are logged.
        Reason reason = BleConnectUtils.checkAddressCanConnect(address);
        if (reason != null) {
            switch (reason) {
                case RUN_ON_THREAD:
                    logger.e(" 拒绝连接：必须在主线程");
                    break;
                case ADDRESS_NOT_LEGAL:
                    logger.e(" 拒绝连接：非法的蓝牙地址");
                    break;
                case BLE_CONNECT_PERMISSION_DENIED:
                    logger.e("" + reason.getRemark());
                    break;
            }
            mConnectStatusCallBack.onConnectNotAllowed(reason);
            return;
        }

        // A repeated call while a state above Failed is stored returns here without touching the
        // socket or the address.
        if (mState.isLarge(State.Failed)) {//避免重复连接
            logger.e("当前连接状态:" + mState.getRemark());
            return;
        }
        mAddress = address;
        logger.i("开始连接 = " + address);
        mConnectStatusCallBack.startConnect(mAddress);
        // Started is pushed before the device lookup, so the callback sees it even when the lookup
        // then fails.
        pushState(State.Started);
        mBluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (mBluetoothDevice == null) {
            mConnectStatusCallBack.onConnectNotAllowed(Reason.BLE_DEVICE_NOT_FOUND);
            return;
        }

        pushState(State.Connecting);
        // The blocking socket.connect runs off the caller's thread. connect is synchronized, but
        // it returns at once, so the lock does not cover the worker's field writes.
        new Thread(() -> {
            try {
                // 创建Socket,此步骤需要验证UUID
                BluetoothSocket socket = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
                // Stored before connecting so that the catch block can close a socket that failed
                // halfway.
                bluetoothSocket = socket;
                //连接
                socket.connect();

                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                // 连接建立了，现在可以传输数据了
                if (inputStream != null && outputStream != null) {
                    logger.d("连接成功");
                    pushState(State.Connected);
                } else {
                    logger.d("连接失败");
                    pushState(State.Failed);
                }
            } catch (IOException e) {
                // pushState(Failed) below also calls release, which clears the streams and stops
                // any read thread.
                logger.d("连接spp出错" + e.getMessage());
                try {
                    if (bluetoothSocket != null) {
                        bluetoothSocket.close();
                    }
                } catch (IOException e1) {

                }
                bluetoothSocket = null;
                pushState(State.Failed);
            }
        }).start();
    }

    @Override
    public synchronized void disConnect() {
        if (!BluetoothUtil.isBluetoothOpened()) {//蓝牙被关闭
            pushState(State.Failed);
            return;
        }
        if (mState == State.Connected) {//连接状态
            closeSocket();
            pushState(State.Failed);
        } else {
            pushState(State.Failed);
        }
    }

    /**
     * On Failed, release runs before the callback, so listeners see the streams already cleared.
     */
    private synchronized void pushState(State state) {
        logger.d("回调状态:" + state.getRemark());
        this.mState = state;
        if (state == State.Failed) release();
        mConnectStatusCallBack.onConnectingStateChanged(state);
    }


    @Override
    public boolean isConnectedAndReady() {
        // Both the state flag and a live socket are required, so a socket closed underneath a
        // Connected state reads as not ready.
        return mState == State.Connected && bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public void autoConnect() {
        // Does nothing before the first connect; otherwise it goes through the same checks as
        // connect.
        if (!TextUtils.isEmpty(mAddress))
            connect(mAddress);
    }


    @Override
    public void release() {
        closeSocket();
        if (mReadThread != null) {
            mReadThread.cancel();
            mReadThread = null;
        }
        bluetoothSocket = null;
        inputStream = null;
        outputStream = null;
    }

    @Override
    public void startReadThread() {
        logger.d("spp 开启读取线程");
        if (mReadThread != null) {
            mReadThread.cancel();
            mReadThread = null;
        }
        mReadThread = new SppReadThread(this);
        mReadThread.start();
    }


    @Override
    public void onRunning() {
        byte[] bytes = readByte();
        if (bytes == null || bytes.length == 0) {
            return;
        }
        mConnectStatusCallBack.onDataReceived(bytes);
    }

    @Override
    public void writeByte(byte[] sendData) {
        logger.d("开始写入spp数据长度：", sendData.length);
        if (outputStream != null) {
            try {
                outputStream.write(sendData);
                logger.d("spp写入数据成功:" + ByteDataConvertUtil.bytesToHexString(sendData));
                mConnectStatusCallBack.onDataWriteSuccess(sendData);
            } catch (IOException e) {
                pushState(State.Failed);
                logger.d("spp写入数据失败:" + ByteDataConvertUtil.bytesToHexString(sendData));
                mConnectStatusCallBack.onDataWriteFailed(sendData);
            }

        }
    }


    /**
     * An IOException from an earlier close skips the later steps and is only logged.
     */
    public synchronized void closeSocket() {
        logger.d("spp 断开连接");
        if (bluetoothSocket != null) {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                    outputStream.flush();
                }

                if (bluetoothSocket != null && bluetoothSocket.isConnected())
                    bluetoothSocket.close();

            } catch (IOException e) {
                logger.d("关闭spp连接出错" + e.getMessage());
            }
        }
    }


    @Override
    public int getMtu() {
        return 900;
    }


    @Override
    public byte[] readByte() {
        InputStream in = inputStream;
        if (in != null) {
            try {
                int available = in.available();
                if (available > 0) {
                    byte[] reMessage = new byte[available];

                    in.read(reMessage);
                    return reMessage;
                }
            } catch (IOException e) {
                // Pushing Failed cancels the read thread through release, which ends its loop.
                pushState(State.Failed);
                logger.d("读取spp数据出错:", e.getMessage());
            }
        }
        return null;
    }
}

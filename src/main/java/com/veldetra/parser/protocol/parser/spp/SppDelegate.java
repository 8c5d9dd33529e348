/*
 * Opens a Bluetooth RFCOMM socket to one device and moves raw bytes over it for OTA traffic.
 * connect() runs the blocking socket setup on a new thread and reports the result through CallBack
 * on HandlerUtil. startReadThread() starts an SppReadThread that keeps calling onRunning(), which
 * polls readByte() and passes chunks of at least 4 bytes to EventParseHandler. A write failure
 * that outlasts the retries, or any read error, is reported to OtaStatusListener. release()
 * increments releaseCount, so a connect still in flight closes its socket instead of storing it.
 */
package com.veldetra.parser.protocol.parser.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.veldetra.base.callback.listener.OtaStatusListener;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.HandlerUtil;
import com.veldetra.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;


public class SppDelegate implements SppReadThread.CallBack, ISppDelegate {
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(SppDelegate.class);

    /**
     * The service UUID passed to createRfcommSocketToServiceRecord, so the connection only
     * succeeds against a device offering this record.
     */
    private static final UUID SPP_UUID = UUID.fromString("FE010000-1234-5678-ABCD-00805F9B34FB");
    private BluetoothSocket bluetoothSocket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private SppReadThread mReadThread;
    /**
     * Retry counter for writeByte, reset to 0 at the start of every call.
     */
    int failCount = 0;
    /**
     * Incremented on each release(); connect() compares it with the value it saw at start to
     * detect a release during the blocking socket.connect().
     */
    private volatile int releaseCount;

    public interface CallBack {
        void onSppConnectSuccess();

        void onSppConnectFail();
    }

    public SppDelegate(BluetoothDevice device, CallBack sppCallBack) {
        this.device = device;
        this.mSppConnectCallBack = sppCallBack;
    }

    private BluetoothDevice device;
    private CallBack mSppConnectCallBack;

    @Override
    public boolean connect() {
        logger.d("spp 开始连接");
        // Snapshot taken before the thread starts: if release() runs while socket.connect()
        // blocks, the counts differ and the new socket is closed rather than stored.
        final int releaseAtStart = releaseCount;
        new Thread(() -> {
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                // Locks on the same monitor as the synchronized release() and disconnect(), so the
                // stale check and the assignment of socket and streams happen as one step.
                synchronized (SppDelegate.this) {
                    if (releaseCount != releaseAtStart) {
                        socket.close();
                        return;
                    }
                    bluetoothSocket = socket;
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                }
                // Success is posted only once both streams are set, and the callback is read when
                // the Runnable runs, so a release() in between (which nulls it) suppresses the
                // notification.
                if (inputStream != null && outputStream != null) {
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSppConnectCallBack != null)
                                mSppConnectCallBack.onSppConnectSuccess();
                        }
                    });
                }
            } catch (IOException e) {
                logger.d("连接spp出错" + e.getMessage());
                bluetoothSocket = null;
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSppConnectCallBack != null)
                            mSppConnectCallBack.onSppConnectFail();
                    }
                });
            }
        }).start();
        // Always true: the real outcome arrives later through onSppConnectSuccess or
        // onSppConnectFail.
        return true;
    }

    @Override
    public synchronized void disconnect() {
        logger.d("spp 断开连接");
        // Closes the streams and socket but leaves the fields set; release() is what clears them
        // afterwards.
        if (bluetoothSocket != null) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                    outputStream.flush();
                }
                if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
                    bluetoothSocket.close();
                }
            } catch (IOException e) {
                logger.d("关闭spp连接出错" + e.getMessage());
            }
        }
    }

    @Override
    public void startReadThread() {
        logger.d("spp 开启读取线程");
        // Cancels any earlier reader first, so only one thread calls onRunning() and polls the
        // input stream.
        if (mReadThread != null) {
            mReadThread.cancel();
            mReadThread = null;
        }
        mReadThread = new SppReadThread(this);
        mReadThread.start();
    }

    @Override
    public void writeByte(byte[] data) {
        failCount = 0;
        if (outputStream == null)
            return;

        // Up to three write attempts 30 ms apart: failures with failCount 0 and 1 retry; the third
        // failure (failCount 2) calls release() and reports the disconnect, then failCount reaches
        // 3 and the loop ends.
        while (failCount < 3) {
            try {
                if (outputStream != null) {
                    outputStream.write(data);
                    logger.d("开始写入spp数据长度：" + data.length);
                }
                return;
            } catch (IOException e) {
                if (failCount >= 2) {
                    logger.d("写入spp数据出错 断开连接 错误信息:" + e.getMessage());
                    release();
                    handleSocketDisconnected();
                } else {
                    logger.d("写入spp数据出错 重试 错误信息:" + e.getMessage());
                }
                if (failCount < 3) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException ignored) {
                    }
                    failCount++;
                }
            }
        }
    }

    @Override
    public byte[] readByte() {
        // Works on a local copy because release() can null the field from another thread during
        // the read.
        InputStream in = inputStream;
        if (in == null)
            return null;
        try {
            // available() does not block, so when nothing is buffered this returns null at once
            // and the read thread calls again.
            int len = in.available();
            if (len > 0) {
                byte[] data = new byte[len];
                in.read(data);
                logger.d("读取spp数据" + ByteDataConvertUtil.bytesToHexString(data));
                return data;
            }
        } catch (IOException e) {
            // Clears the field only if it still holds the stream that failed, so a stream stored
            // by a later connect is not dropped.
            if (inputStream == in)
                inputStream = null;
            handleSocketDisconnected();
            logger.d("读取spp数据出错" + e.getMessage());
        }
        return null;
    }

    @Override
    public synchronized void release() {
        // Must come first so that any connect() thread still blocked in socket.connect() discards
        // its socket.
        releaseCount++;
        if (mReadThread != null) {
            mReadThread.cancel();
            mReadThread = null;
        }
        disconnect();
        bluetoothSocket = null;
        inputStream = null;
        outputStream = null;
        // Dropping the callback means success or failure Runnables already posted by connect() do
        // nothing when they run.
        mSppConnectCallBack = null;
    }


    @Override
    public boolean isConnected() {
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    @Override
    public void onRunning() {
        byte[] data = readByte();
        if (data == null) return;
        // Chunks shorter than 4 bytes are discarded rather than passed to the OTA handler.
        if (data.length < 4) return;
        handleOtaData(data);
    }

    public void handleOtaData(byte[] data) {
        EventParseHandler.getInstance().handleOtaEventBytes(data);
    }

    public void handleSocketDisconnected() {
        // Reports the lost link as onGroupCheck(100, 0, null) on the registered OtaStatusListener.
        EventParseHandler.getInstance().getBleCallBackManager().get(OtaStatusListener.class).onGroupCheck(100, 0, null);
    }
}

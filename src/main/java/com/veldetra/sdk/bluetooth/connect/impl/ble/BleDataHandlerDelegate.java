/*
 * Queues commands for a BLE device, writes them to its write characteristic one at a time, and
 * matches incoming notifications to the command in flight. Commands go through a DataSender that
 * dispatches only while state is Connected and asks waitForResponse, which reports
 * mIsSendingCmdData, before moving on. handlerCmd writes the bytes, packet by packet for
 * MultiPackCmd, and then either frees the queue at once or waits for a reply. The busy flag is
 * cleared by a failed write, a short pause for long or no-response commands, a main-looper timeout
 * message, or any notification reaching callOnCharacteristicChanged. No write can succeed until
 * callOnBluetoothGattCharacteristicValid has supplied the GATT handle and characteristic.
 */
package com.veldetra.sdk.bluetooth.connect.impl.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.base.cmd.data.MultiPackCmd;
import com.veldetra.base.cmd.data.OtaCmd;
import com.veldetra.sdk.bluetooth.connect.biz.BleDataHandlerCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.sdk.config.BLEProtocolConfig;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.sdk.queue.DataProvider;
import com.veldetra.sdk.queue.DataSender;
import com.veldetra.sdk.queue.IProvider;
import com.veldetra.util.BluetoothUtil;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.HandlerUtil;
import com.veldetra.util.LogUtil;

import java.util.List;

public class BleDataHandlerDelegate implements BleDataHandlerCallBack {
    private static final LogUtil.Logger logger = new LogUtil.Logger(BleDataHandlerDelegate.class);
    /**
     * Data-trace lines are logged under the DataProvider tag so they appear alongside the queue's
     * own output.
     */
    private static final LogUtil.Logger logger2 = new LogUtil.Logger(DataProvider.class);
    private static final long TIME_SEND_TIMEOUT_MSG = 2000L;
    /**
     * Set true while a notification is being delivered, and reset by the timeout message or when
     * the receiver throws.
     */
    private boolean isHandledOnMainThread = false;
    /** 用于cmd数据发送的同步锁 */
    private final Object object = new Object();
    /** 缓存的cmd */
    private BaseCmd          mHandlingCmd;
    /** 响应数据接收器 */
    private DataReceiverCallBack  dataReceiver;
    /**
     * 默认设备为20字节
     */
    private int mtu = 20;
    /**
     * 当前cmd是否正在与设备交互，如果有cmd正在与设备交互，同一时刻只能有一条cmd进行与设备的交互
     */
    private boolean mIsSendingCmdData = false;
    /** 发数据静默超时handler */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs cmdTimeOutTime after a write that expects a reply, so a device that never answers
        // cannot block the queue forever; callOnCharacteristicChanged removes this message when a
        // notification arrives first.
        @Override public void handleMessage(Message msg) {
            isHandledOnMainThread = false;
            mIsSendingCmdData = false;
        }
    };
    /** 蓝牙连接状态 */
    private State state = State.Failed;
    /**
     * 写特征值
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * blue tooth gatt
     */
    private BluetoothGatt mGatt;

    /**
     * 数据队列，按照发送命令的顺序来保存需要发送的命令
     */
    private DataSender mDataSender    = new DataSender() {
        @Override public void execute(BaseCmd data, IProvider<BaseCmd> provider) {
            handlerCmd(data);
        }

        // The command itself is ignored; only the connection state decides whether the queue may
        // dispatch.
        @Override public boolean isCanSendCmd(BaseCmd cmd) {
            return State.Connected == state;
        }

        @Override public boolean waitForResponse() {
            return mIsSendingCmdData;
        }
    };

    /**
     * Raw bytes are wrapped in an anonymous BaseCmd so they go through the same queue and
     * busy-flag rules as typed commands, with BaseCmd's other defaults.
     */
    @Override public void send(byte[] data) {
        mDataSender.addCmd(new BaseCmd() {
            @Override public byte[] getData() {
                return data;
            }
        });
    }

    @Override public void send(BaseCmd data) {

        if (data instanceof OtaCmd) {
            // An OtaCmd with id 4 is written straight away; it neither sets the busy flag nor
            // schedules a timeout, and the write result is discarded.
            if (data.getCmdId() == 4) {
                //直接写入，不经过队列
                writeBytes(data.getData());
                return;
            }
        }
        mDataSender.addCmd(data);
    }

    private void handlerCmd(final BaseCmd cmd) {
        boolean successful = true;
        // A null or empty command frees the queue immediately so the next command can be
        // dispatched.
        if (cmd == null || cmd.getData().length == 0) {
            logger.d("队列数据为空 103行");
            logger2.d("数据为空不发送");
            mIsSendingCmdData = false;
            return;
        }
        logger.d("开始执行cmd:" + cmd.getRemark());
        logger2.d("开始发送数据:", ByteDataConvertUtil.bytesToHexString(cmd.getData()));
        mIsSendingCmdData = true;
        long cmdTimeOutTime = BLEProtocolUtil.getInstance().getBLEProtocolConfig().cmdTimeOutTime;
        byte[] data = cmd.getData();
        if (cmd instanceof MultiPackCmd) {
            successful = sendMultiPackCmd((MultiPackCmd) cmd);
        } else {
            successful = writeBytes(data);
        }
        logger2.d("开始发送数据:", ByteDataConvertUtil.bytesToHexString(cmd.getData()), " 写入结果:", successful);
        if (successful) {
            logger.d("写入数据成功 115 发送未响应延迟信息");
            logger.d("写入数据成功,数据长度:" + data.length);
            // With the default mtu of 20 the threshold is 5, so a 5-byte command is not awaited;
            // after onChangeMtu(247) only commands of 232 bytes or more skip the wait. The 20 ms
            // pause spaces these writes before the next dispatch.
            if (data.length >= mtu - 15 || cmd.isNoResponse()) {
                //若命令长度大于MTU长度,或此命令是一条不需要响应的命令,则不等待硬件响应,发送程序即进入下个命令等待
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                mIsSendingCmdData = false;
            } else {
                // mHandlingCmd is kept so callOnCharacteristicChanged can test the reply against
                // it and cancel the command's own timeout runnable.
                mHandler.sendMessageDelayed(Message.obtain(), cmdTimeOutTime);
                mIsSendingCmdData = true;
                if (cmd.getTimeoutRunnable() != null) {
                    HandlerUtil.postDelayed(cmd.getTimeoutRunnable(), cmd.getDuration());
                }
                mHandlingCmd = cmd;
            }
        } else {
            logger.e("写入数据失败:" + ByteDataConvertUtil.bytesToHexString(cmd.getData()));
            mIsSendingCmdData = false;
            //指令发送失败
            BLEProtocolConfig bleProtocolConfig = BLEProtocolUtil.getInstance().getBLEProtocolConfig();
            // Failures are reported only while still Connected, so writes refused because the link
            // dropped raise no callback.
            if (isConnectedAndReady() && bleProtocolConfig.cmdFailListener != null) {
                bleProtocolConfig.cmdFailListener.onCmdSendFailed(cmd);
            }
        }
    }

    /**
     * 发送多包cmd，写入失败时重试，重试次数用完则中断发送
     *
     * @param cmd 多包cmd
     * @return 是否全部写入成功
     */
    private boolean sendMultiPackCmd(MultiPackCmd cmd) {
        List<byte[]> multiPackData = cmd.getMultiPackData();
        boolean successful = true;
        // The retry counter is shared across all packets of one command, so the whole command gets
        // at most 10 retries, each after a further 300 ms wait.
        int sendTime = 0;
        // For example, 100 packets are spaced 5 ms apart (about 0.5 s), while 10 packets are
        // spaced 20 ms apart.
        int delayMS = multiPackData.size() > 64 ? 5 : 20;
        int i = 0;
        while (i < multiPackData.size()) {
            byte[] multiPack = multiPackData.get(i);
            do {
                boolean writeSuccessful = writeBytes(multiPack);
                sleepMs(delayMS);
                if (writeSuccessful) {
                    break;
                } else if (!BluetoothUtil.isBluetoothOpened()) {
                    break;
                }
                logger.d("写入数据失败,开始重试" + ByteDataConvertUtil.bytesToHexString(multiPack));
                if (sendTime < 10) {
                    sendTime++;
                    sleepMs(300);
                    continue;
                }
                successful = false;
                break;
            } while (true);
            if (!successful) {
                break;//多包中一包发送失败,则直接中断发送
            }
            i++;
        }
        return successful;
    }

    private void sleepMs(int sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private boolean isConnectedAndReady() {
        return State.Connected == state;
    }

    /**
     * Returns true only when connected, both GATT handles are set, the characteristic has the
     * write (0x08) or write-without-response (0x04) property as defined by Android, and
     * writeCharacteristic accepts the request.
     */
    private boolean writeBytes(byte[] data) {
        if (State.Connected != state) {
            logger.e(" send(), isConnectedAndReady = false. send failed");
            return false;
        }
        if (null != mWriteCharacteristic && null != mGatt) {
            int i = mWriteCharacteristic.getProperties() | 0x08;
            if (i > 0) {
                // The value is staged on the characteristic before the property check, so it stays
                // set even when the check then rejects the write.
                mWriteCharacteristic.setValue(data);
                int properties = mWriteCharacteristic.getProperties();
                if (0 == (properties & (0x08 | 0x04))) {
                    logger.e(" send(), characteristic.properties error!");
                    return false;
                }
                boolean result = mGatt.writeCharacteristic(mWriteCharacteristic);
                if (!result) {
                    logger.e(" send(), writeCharacteristic() error!");
                }
                return result;
            } else {
                logger.e(" send(), characteristic error!");
            }
        }
        return false;
    }

    /**
     * Only logs; completion of a write does not affect the busy flag.
     */
    @Override public void callOnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        logger.d("特征写入数据成功:" + ByteDataConvertUtil.bytesToHexString(value));
    }

    /**
     * The command's timeout runnable is cancelled only when isResponse matches, but the busy flag
     * and timeout message are cleared for every notification, matching or not.
     */
    @Override public void callOnCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        final byte[] value = characteristic.getValue();
        if (isResponse(mHandlingCmd, value)) {
            if (mHandlingCmd.getTimeoutRunnable() != null) {
                HandlerUtil.removeRunnable(mHandlingCmd.getTimeoutRunnable());
            }
        }
        synchronized (object) {
            try {
                isHandledOnMainThread = true;
                logger.d("收到数据:" + ByteDataConvertUtil.bytesToHexString(value));
                // A local copy keeps a concurrent release() from nulling the receiver between the
                // null check and the call.
                DataReceiverCallBack receiver = dataReceiver;
                if (null != receiver) {
                    receiver.handle(value);
                }
                mIsSendingCmdData = false;
                mHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                //异常处理，防止单条指令出错导致后面所有的指令都无法执行
                logger.e("处理蓝牙数据时出错", e.getMessage());
                e.printStackTrace();
                isHandledOnMainThread = false;
                mIsSendingCmdData = false;
            }
        }
    }

    /**
     * Failed and Started both call release(), which drops the receiver, so setDataReceiver must be
     * called again for each new connection.
     */
    public void onConnectingStateChanged(State state) {
        logger2.d("连接状态改变:", state);
        synchronized (this) {
            this.state = state;
            switch (state) {
                case Failed:
                case Started:
                    release();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The new size moves the length threshold at which handlerCmd stops waiting for replies.
     */
    @Override public void onChangeMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * Stops queue polling and drops the receiver; the GATT handle and characteristic are kept.
     */
    @Override public void release() {
        mDataSender.cancelPoll();
        logger.d("设置dataReceiver null");
        dataReceiver = null;
    }


    @Override public void callOnBluetoothGattCharacteristicValid(BluetoothGattCharacteristic mWriteCharacteristic, BluetoothGatt mGatt) {
        this.mWriteCharacteristic = mWriteCharacteristic;
        this.mGatt = mGatt;
    }

    @Override public void setDataReceiver(DataReceiverCallBack dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    /**
     * Unlike release(), this keeps the data receiver.
     */
    @Override public void clearCmd() {
        mDataSender.cancelPoll();
    }

    /**
     * 收到的数据是指令所需要响应的数据
     */
    public static boolean isResponse(BaseCmd cmd, byte[] data) {
        // Null or empty input never counts as a response; otherwise the command decides through
        // isResponseValue.
        if (cmd == null || data == null) return false;
        if (data.length == 0) return false;
        return cmd.isResponseValue(data);
    }
}

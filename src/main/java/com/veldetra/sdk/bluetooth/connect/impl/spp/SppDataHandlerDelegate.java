/*
 * Queues outgoing commands and pairs them with incoming SPP data. Both send overloads put a
 * BaseCmd into a DataSender, whose execute calls handlerCmd; handlerCmd writes through the
 * SppDelegate given by onSppConnected and sets mIsSendingCmdData so waitForResponse holds the
 * queue. The flag is cleared by any incoming data in onDataReceived, or by the main-looper handler
 * after the configured cmdTimeOutTime. Failed and Started states cancel the queue and drop the
 * receiver.
 */
package com.veldetra.sdk.bluetooth.connect.impl.spp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.SppDataHandlerCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.SppDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;
import com.veldetra.sdk.config.BLEProtocolConfig;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.sdk.queue.DataSender;
import com.veldetra.sdk.queue.IProvider;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.HandlerUtil;
import com.veldetra.util.LogUtil;

public class SppDataHandlerDelegate implements SppDataHandlerCallBack {
    private static final LogUtil.Logger logger = new LogUtil.Logger(SppDataHandlerDelegate.class);
    /**
     * Lock for delivering received data; it is separate from the monitor used in
     * onConnectingStateChanged.
     */
    private final Object object = new Object();
    /**
     * Last command written, checked by onDataReceived to cancel its timeout runnable.
     */
    private BaseCmd mHandlingCmd;
    private DataSender mDataSender;
    private DataReceiverCallBack dataReceiver;
    private boolean mIsSendingCmdData = false;
    private SppDelegate mDelegate;
    /**
     * Any message clears the busy flag, so a delayed message acts as the response timeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            mIsSendingCmdData = false;
        }
    };
    private State state = State.Failed;

    public SppDataHandlerDelegate() {
        // isCanSendCmd ignores the command and only checks the connection; waitForResponse reports
        // the busy flag.
        mDataSender = new DataSender() {
            @Override
            public void execute(BaseCmd cmd, IProvider<BaseCmd> provider) {
                handlerCmd(cmd);
            }

            @Override
            public boolean isCanSendCmd(BaseCmd cmd) {
                return isConnectedAndReady();
            }

            @Override
            public boolean waitForResponse() {
                return mIsSendingCmdData;
            }
        };

    }


    @Override
    public void send(final byte[] data) {
        // Wraps raw bytes in a BaseCmd that overrides only getData.
        BaseCmd cmd = new BaseCmd() {
            @Override
            public byte[] getData() {
                return data;
            }
        };

        mDataSender.addCmd(cmd);
    }

    @Override
    public void send(BaseCmd cmd) {
        mDataSender.addCmd(cmd);
    }

    private void handlerCmd(final BaseCmd cmd) {
        // A null command or empty data clears the flag so the queue is not held.
        if (cmd != null && cmd.getData().length != 0) {
            logger.d("开始执行cmd:" + cmd.getRemark());
            mIsSendingCmdData = true;
            long cmdTimeOutTime = BLEProtocolUtil.getInstance().getBLEProtocolConfig().cmdTimeOutTime;
            final byte[] data = cmd.getData();
            boolean writeSuccess = writeBytes(data);
            if (writeSuccess) {
                logger.d("写入数据成功:" + ByteDataConvertUtil.bytesToHexString(data));
                logger.d("写入数据成功,数据长度:" + data.length);

                // A plain message is enough because the handler ignores its contents;
                // onDataReceived removes every pending message to cancel it.
                mHandler.sendMessageDelayed(Message.obtain(), cmdTimeOutTime);
                mIsSendingCmdData = true;
                if (cmd.getTimeoutRunnable() != null) {
                    // A second, per-command timeout on HandlerUtil, removed only when a matching
                    // response arrives.
                    HandlerUtil.postDelayed(cmd.getTimeoutRunnable(), cmd.getDuration());
                }
                // Set only on a successful write, so a failed write leaves the previous command in
                // place.
                mHandlingCmd = cmd;

            } else {
                logger.e("写入数据失败:" + ByteDataConvertUtil.bytesToHexString(data));
                mIsSendingCmdData = false;

                BLEProtocolConfig bleProtocolConfig = BLEProtocolUtil.getInstance().getBLEProtocolConfig();
                // The failure listener is told only while the delegate still reports connected and
                // ready.
                if (isConnectedAndReady() && bleProtocolConfig.cmdFailListener != null) {
                    bleProtocolConfig.cmdFailListener.onCmdSendFailed(cmd);
                }
            }
        } else {
            logger.d("队列数据为空 103行");
            mIsSendingCmdData = false;
        }
    }

    private boolean isConnectedAndReady() {
        return mDelegate != null && mDelegate.isConnectedAndReady();
    }

    /**
     * Returns true once the delegate takes the call without throwing, and false when
     * onSppConnected has not yet supplied a delegate.
     */
    private boolean writeBytes(byte[] data) {
        try {
            if (mDelegate != null) {
                mDelegate.writeByte(data);
                return true;
            }
        } catch (Exception e) {
            logger.d("写入数据失败");
        }
        return false;

    }


    /**
     * A new receiver must be set after Failed or Started, because release nulls it.
     */
    public void onConnectingStateChanged(State state) {
        synchronized (this) {
            this.state = state;
            switch (state) {
                case Failed:
                case Started:
                    release();
                    break;

            }
        }
    }

    @Override
    public void release() {
        mDataSender.cancelPoll();
        dataReceiver = null;
    }

    @Override
    public void setDataReceiver(DataReceiverCallBack receiver) {
        this.dataReceiver = receiver;
    }

    @Override
    public void clearCmd() {
        mDataSender.cancelPoll();
    }



    @Override
    public void onDataReceived(byte[] data) {
        if (isResponse(mHandlingCmd, data)) {
            if (mHandlingCmd.getTimeoutRunnable() != null) {
                HandlerUtil.removeRunnable(mHandlingCmd.getTimeoutRunnable());
            }
        }

        synchronized (object) {
            try {
                logger.d("收到数据:" + ByteDataConvertUtil.bytesToHexString(data));
                if (dataReceiver != null) {
                    dataReceiver.handle(data);
                }

                mIsSendingCmdData = false;
                mHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                // When the receiver throws, the flag is still cleared, but the delayed message
                // stays pending and clears it again later.
                mIsSendingCmdData = false;
            }
        }
    }

    @Override
    public void writeDataSuccess(byte[] sendData) {
        logger.d("spp写入数据成功:" + ByteDataConvertUtil.bytesToHexString(sendData));
    }

    @Override
    public void writeDataFailed(byte[] sendData) {
        logger.d("spp写入数据失败:" + ByteDataConvertUtil.bytesToHexString(sendData));
    }

    @Override
    public void onSppConnected(SppDelegate delegate) {
        mDelegate = delegate;
        mDelegate.startReadThread();
        logger.d("spp连接成功成功:" + mDelegate);
    }


    public static boolean isResponse(BaseCmd cmd, byte[] data) {
        // Guards against null or empty input before asking the command to match the data.
        if (cmd == null || data == null || data.length == 0) {
            return false;
        }

        return cmd.isResponseValue(data);
    }

}

/*
 * Feeds queued commands one at a time to the main thread. addCmd queues a command in a
 * DataProvider and starts a PollThread if none is running. The thread waits while a command
 * executes or waitForResponse is true, pulls the next command, applies the configured delay and
 * posts it to a main-thread Handler that calls the subclass's execute. Subclasses decide which
 * commands may be sent and when a response is still pending.
 */
package com.veldetra.sdk.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

public abstract class DataSender {
    private LogUtil.Logger logger = LogUtil.Logger.getLogger(DataProvider.class);
    private PollThread thread;
    private IProvider<BaseCmd> mProvider;
    /**
     * 当前超时计数
     */
    private int mTimeOutCount = 0;
    /**
     * 最大超时计数
     */
    private final int mMaxTimeOutCount = 3;

    /**
     * 标志当前为命令发送中，未检测到响应
     */
    private boolean isExecuting = false;

    /**
     * 采用Handler 方式在主线程执行指令
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // execute runs on the main thread with the queue at hand, and clearing the flag only
            // after it returns lets the poller pull the next command.
            execute((BaseCmd) msg.obj, mProvider);

            isExecuting = false;
        }
    };

    public DataSender() {
        mProvider = new DataProvider();
    }

    public void setCallBack(CallBack<BaseCmd> back) {
        mProvider.setCallBack(back);
    }


    /**
     * The thread sees the flag only on its next loop check, so it may still finish the current
     * pass, including one pulled command. Pending commands are dropped and onQueueClear fires.
     */
    public void cancelPoll() {
        if (thread != null) {
            thread.cancel();
            thread = null;
        }

        mProvider.clearCmd();
    }


    private void startPollThread() {
        // Calling this while a live poller exists throws, so callers check isPolling first.
        if (thread != null && !thread.isCanceled) {
            throw new IllegalStateException("thread" + this.thread.toString() + "  has started");
        }
        if (thread == null || thread.isCanceled) {
            // A finished Thread cannot be started again, so a new one is made.
            thread = new PollThread();
        }
        thread.start();
    }


    public boolean isPolling() {
        return thread != null && !thread.isCanceled;
    }

    public void addCmd(BaseCmd baseCmd) {
        addCmd(baseCmd, false);
    }

    public void addCmd(BaseCmd baseCmd, boolean isConnectCmd) {
        // Commands the subclass refuses never enter the queue, and they are checked again when
        // pulled.
        if (!isCanSendCmd(baseCmd)) {
            return;
        }
        boolean result = mProvider.addCmd(baseCmd, isConnectCmd);

        if (!result) {
            return;
        }
        if (!isPolling()) {
            startPollThread();
        }
    }

    /**
     * 添加消息到列表的最后，如果插入到最后一条消息消息，非首个执行的消息
     *
     * @param baseCmd
     * @param isAddLast
     */
    public void addCmd2Last(BaseCmd baseCmd, boolean isAddLast) {
        if (!isCanSendCmd(baseCmd)) {
            return;
        }

        boolean result = mProvider.addCmd2Last(baseCmd, isAddLast);
        if (!result) {
            logger.d("添加消息失败!");
            return;
        }
        if (!isPolling()) {
            startPollThread();
        }
    }


    public boolean removeCmd(BaseCmd baseCmd) {
        return mProvider.removeCmd(baseCmd);
    }

    public abstract boolean isCanSendCmd(BaseCmd baseCmd);

    public abstract void execute(BaseCmd cmd, IProvider<BaseCmd> provider);

    /**
     * 是否继续等待命令
     *
     * @return
     */
    public abstract boolean waitForResponse();

    class PollThread extends Thread {
        private boolean isCanceled = false;

        private void cancel() {
            this.isCanceled = true;
        }

        @Override
        public void run() {
            super.run();
            while (!isCanceled) {
                try {
                    // While the main thread runs execute, the poller waits in 5 ms sleeps.
                    if (isExecuting) {
                        Thread.sleep(5);
                        continue;
                    }

                    //判断是否需要等待指令
                    if (waitForResponse()) {
                        Thread.sleep(5);
                        continue;
                    }

                    // Each pull waits up to 2 s. Once three consecutive pulls come back empty, the
                    // thread ends and isPolling turns false, so the next addCmd starts a new
                    // thread. The counter resets only on a successful pull.
                    BaseCmd pull = mProvider.pull();
                    if (pull == null) {
                        mTimeOutCount = mTimeOutCount + 1;
                        if (mTimeOutCount < mMaxTimeOutCount) {
                            continue;
                        }
                        isCanceled = true;
                        break;
                    }

                    mTimeOutCount = 0;

                    // The delay is read from the BLEProtocolUtil singleton for every command, so
                    // its init must run before polling.
                    long mCmdDelayTime = BLEProtocolUtil.getInstance().getBLEProtocolConfig().cmdDelayTime;
                    logger.d("等待时间" + mCmdDelayTime);
                    if (mCmdDelayTime > 0) {
                        Thread.sleep(mCmdDelayTime);
                    }
                    //判断命令是否可发送
                    if (isCanSendCmd(pull)) {
                        logger.d("添加数据", ByteDataConvertUtil.bytesToHexString(pull.getData()));
                        // The flag is set before posting so the next pass waits until execute
                        // finishes.
                        isExecuting = true;

                        Message message = mHandler.obtainMessage();
                        message.obj = pull;
                        mHandler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}

/*
 * A bounded command queue with a timed blocking pull that reports each add, removal and clear to
 * an optional callback. Adds go to the tail, or to the head for connect commands. Once 50 commands
 * are waiting, the whole queue is dropped before the new one goes in. DataSender owns one instance
 * and pulls from it on its polling thread.
 */
package com.veldetra.sdk.queue;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DataProvider implements IProvider<BaseCmd> {

    /**
     * This is the number of seconds pull() waits for a command.
     */
    private final int DEFAULT_TIMEOUT = 2;
    /**
     * This is the count at which the add methods clear the queue, and also the default capacity.
     */
    private final static int MAX_SIZE = 50;
    private BlockingDeque<BaseCmd> mBlockingQueue;
    private CallBack<BaseCmd> mCallBack;
    private LogUtil.Logger logger = LogUtil.Logger.getLogger(DataProvider.class);
    private int size;

    public DataProvider(int size) {
        this.size = size;
        this.mBlockingQueue = new LinkedBlockingDeque<>(this.size);
    }

    public DataProvider() {
        this(MAX_SIZE);
    }

    @Override
    public boolean addCmd(BaseCmd baseCmd) {
        return addCmd(baseCmd, false);
    }

    @Override
    public boolean addCmd(BaseCmd baseCmd, boolean isConnectCmd) {

        // A null command throws instead of returning false; past this check the method returns
        // true.
        if (baseCmd == null) {
            throw new NullPointerException("指令不可为空");
        }

        // The count is compared with MAX_SIZE whatever size the constructor got. At 50 queued,
        // onQueueClear fires and every pending command is discarded.
        if (mBlockingQueue.size() >= MAX_SIZE) {
            logger.d("清除Queue");
            if (mCallBack != null) {
                mCallBack.onQueueClear();
            }

            mBlockingQueue.clear();
        }

        if (isConnectCmd) {
            // Connect commands go ahead of everything already queued, so they are pulled next.
            mBlockingQueue.addFirst(baseCmd);
        } else {
            mBlockingQueue.add(baseCmd);
        }

        if (mCallBack != null) {
            mCallBack.onQueueAdded(baseCmd);
        }

        // Only payloads shorter than 20 bytes are logged as hex.
        if (baseCmd.getData().length < 20)
            logger.d("添加指令:" + ByteDataConvertUtil.bytesToHexString(baseCmd.getData()));

        return true;
    }

    /**
     * 增加到末尾
     *
     * @param baseCmd
     * @param isAddLast
     * @return
     */
    @Override
    public boolean addCmd2Last(BaseCmd baseCmd, boolean isAddLast) {

        if (baseCmd == null) {
            throw new NullPointerException("指令不可为空");
        }

        if (mBlockingQueue.size() >= MAX_SIZE) {
            if (mCallBack != null) {
                mCallBack.onQueueClear();
            }

            mBlockingQueue.clear();
        }

        // On a deque, add also appends at the tail, so both branches put the command last.
        if (isAddLast) {
            mBlockingQueue.addLast(baseCmd);
        } else {
            mBlockingQueue.add(baseCmd);
        }

        logger.d("添加指令:" + baseCmd + " 是否插入到最后一个:" + isAddLast);

        if (mCallBack != null) {
            mCallBack.onQueueAdded(baseCmd);
        }

        return true;
    }

    @Override
    public void clearCmd() {
        logger.d("清除所有指令");
        mBlockingQueue.clear();
        logger.d("清除Queue");
        if (mCallBack != null) {
            mCallBack.onQueueClear();
        }
    }

    @Override
    public BaseCmd pull() throws InterruptedException {
        return pull(DEFAULT_TIMEOUT);
    }

    @Override
    public BaseCmd pull(int timeout) throws InterruptedException {
        // Blocks for up to timeout seconds and returns null if nothing arrives; onQueueRemoved
        // fires only for a real command.
        BaseCmd cmd = mBlockingQueue.poll(timeout, TimeUnit.SECONDS);
        if (mCallBack != null && cmd != null) {
            mCallBack.onQueueRemoved(cmd);
        }

        return cmd;
    }

    @Override
    public boolean hasCmd(BaseCmd baseCmd) {
        return mBlockingQueue.contains(baseCmd);
    }

    @Override
    public boolean removeCmd(BaseCmd baseCmd) {
        // Removes the first equal entry and returns false when none is queued.
        return mBlockingQueue.remove(baseCmd);
    }

    @Override
    public int getSize() {
        return mBlockingQueue.size();
    }

    @Override
    public void setCallBack(CallBack<BaseCmd> back) {
        this.mCallBack = back;
    }
}

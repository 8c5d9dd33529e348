/*
 * Runnable that fires when a group check gets no answer in time. Each run counts one timeout and
 * calls onTimeOutInterval while fewer than three runs have happened, then onTimeOutMax on every
 * later run until reset sets the count back to zero. The two delay constants are the 10 s and 15 s
 * waits the poster chooses between.
 */
package com.veldetra.parser.protocol.parser.ota;

import com.veldetra.util.LogUtil;

public class GroupCheckTimeOutRunnable implements Runnable {
    public static final long DELAY_MILLS = 10 * 1000;
    public static final long LARGE_DELAY_MILLS = 15 * 1000;
    private int maxTimeOutCount = 3;
    private int currentTimeOutCount = 0;
    private CallBack callBack;

    public GroupCheckTimeOutRunnable(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        LogUtil.d("组检验超时 超时次数：" + currentTimeOutCount);
        if (currentTimeOutCount < maxTimeOutCount) {
            if (callBack != null) {
                callBack.onTimeOutInterval();
                LogUtil.d("组检验超时 回调");
            }
        } else {
            if (callBack != null) {
                callBack.onTimeOutMax();
                LogUtil.d("组检验超时 超出最大次数");
            }

        }
        // The count rises after the callback, so the first run sees 0 and runs 0 to 2 take the
        // interval branch.
        currentTimeOutCount++;
    }

    public void reset() {
        currentTimeOutCount = 0;
    }

    /**
     * 检验超时回调
     */
    public interface CallBack {
        /**
         * 检验超时间隔
         */
        void onTimeOutInterval();

        /**
         * 检验超时最大次数
         */
        void onTimeOutMax();
    }
}

/*
 * Counts group-check timeouts. post schedules this runnable after timeOutDuration. Each run
 * reports onTimeOutInterval for the first three firings and onTimeOutMax from then on. The
 * runnable never reposts itself, so each further wait needs another post, and reset starts the
 * count over.
 */
package com.valvivia.zmooaudio.ota.zycx;

import com.veldetra.util.HandlerUtil;
import com.valvivia.zmooaudio.util.LogUtil;

/**
 * 组检验超时任务
 */
public class GroupCheckTimeOutRunnable implements Runnable {

    /**
     * 通常的时间间隔 ms
     */
    public static final long DELAY_MILLS = 10 * 1000;
    /**
     * 较长的时间间隔 ms
     */
    public static final long LARGE_DELAY_MILLS = 15 * 1000;

    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(GroupCheckTimeOutRunnable.class);
    private CallBack callBack;

    /**
     * 超时最大次数
     */
    private int maxTimeOutCount = 3;
    /**
     * 当前超时次数
     */
    private int currentTimeOutCount = 0;
    /**
     * 超时时长
     */
    private long timeOutDuration = GroupCheckTimeOutRunnable.DELAY_MILLS;

    public interface CallBack {
        void onTimeOutInterval();

        void onTimeOutMax();

    }

    public GroupCheckTimeOutRunnable(CallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void run() {
        logger.d("组检验超时 超时次数：" + currentTimeOutCount);
        // With maxTimeOutCount at 3, counts 0, 1 and 2 give the interval callback, and a count of
        // 3 or more gives the max callback. A null callback still advances the count.
        if (currentTimeOutCount < maxTimeOutCount) {
            if (callBack != null) {
                callBack.onTimeOutInterval();
                logger.d("组检验超时 回调");
            }
        } else {
            if (callBack != null) {
                callBack.onTimeOutMax();
                logger.d("组检验超时 超出最大次数");
            }
        }
        currentTimeOutCount++;
    }

    /**
     * 重置超时次数
     */
    public void reset() {
        this.currentTimeOutCount = 0;
    }

    /**
     * 按超时时长延时执行超时任务
     */
    public void post() {
        // Uses the duration set at the time of the call. This is 10000 ms unless
        // setTimeOutDuration changed it, for example to LARGE_DELAY_MILLS for 15000 ms.
        HandlerUtil.postDelayed(this, this.timeOutDuration);
    }

    /**
     * 设置超时时长
     *
     * @param timeOutDuration 超时时长 ms
     */
    public void setTimeOutDuration(long timeOutDuration) {
        this.timeOutDuration = timeOutDuration;
    }
}

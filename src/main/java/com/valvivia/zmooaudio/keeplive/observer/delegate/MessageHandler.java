/*
 * Keeps a phone-handling flag. postPhoneHandling sets it and removePhoneHandling clears it, and a
 * Timer clears it 30 seconds after the latest post if nothing cleared it sooner.
 */
package com.valvivia.zmooaudio.keeplive.observer.delegate;

import com.valvivia.zmooaudio.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 协助类  处理去重 防止多次通知同一消息
 */
public class MessageHandler {

    private Timer timer;
    private TimerTask task;
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(MessageHandler.class);


    private boolean isPhoneHandling = false;

    /**
     * 是否处理过电话消息
     *
     * @return
     */
    public boolean isPhoneHandling() {
        return isPhoneHandling;
    }

    public void setPhoneHandling(boolean phoneHandling) {
        isPhoneHandling = phoneHandling;
    }

    /*
     * 处理电话消息
     */
    public void postPhoneHandling() {
        isPhoneHandling = true;
        startTimer();
        logger.d("正在打电话中.....");
    }

    public void removePhoneHandling() {
        isPhoneHandling = false;
        logger.d("没有打电话啦.....");
        stopTimer();
    }

    /**
     * 开启定时任务  清除残留状态
     */
    private void startTimer() {
        // The previous timer is cancelled, so repeated posts restart the 30-second window instead
        // of stacking timers.
        stopTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                //定时清除标志位
                isPhoneHandling = false;
                stopTimer();
            }
        };
        // A period is given, but the task cancels its own timer on the first run, so it fires
        // once, 30000 ms after scheduling.
        timer.schedule(task, 30 * 1000, 30 * 1000);
    }

    /**
     * 关闭 清空定时任务
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task = null;
    }
}

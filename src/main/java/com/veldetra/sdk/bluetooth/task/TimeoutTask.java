/*
 * A Runnable timeout that carries a tag, a delay in milliseconds and a state, and hands itself to
 * its callback when run. TaskManager uses tag and duration to schedule it.
 */
package com.veldetra.sdk.bluetooth.task;

/**
 * @description 超时任务类
 */
public class TimeoutTask implements Runnable {

    /**
     * 标志
     */
    public String tag;
    /**
     * 执行任务时间 间隔
     */
    public long duration;
    /**
     * 当前超时任务Task状态
     */
    public TaskManager.State state;
    /**
     * 超时回调接口
     */
    public CallBack callBack;

    public TimeoutTask(String tag, long duration, TaskManager.State state, CallBack callBack) {
        this.tag = tag;
        this.duration = duration;
        this.state = state;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // With a null callback, running the task does nothing.
        if (null != callBack) {
            callBack.onTaskComplete(this);
        }
    }

    public interface CallBack{
        void onTaskComplete(TimeoutTask timeoutTask);
    }
}

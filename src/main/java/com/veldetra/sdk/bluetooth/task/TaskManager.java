/*
 * Schedules timeouts for connect (15 s), disconnect (3 s) and service discovery (15 s). build
 * picks the task for a State, stamps the state on it and posts it. When a task fires, its run
 * calls onTaskComplete here, which unschedules it and forwards it to the caller's callback.
 * Pending tasks sit in a static map keyed by tag that every TaskManager instance shares.
 */
package com.veldetra.sdk.bluetooth.task;

import com.veldetra.util.HandlerUtil;

import java.util.HashMap;

/**
 * 任务管理类
 */
public class TaskManager implements TimeoutTask.CallBack{
    /**
     * 任务调度记录
     */
    private static HashMap<String, TimeoutTask> mThreadTaskMap = new HashMap<>();


    /**
     * 连接超时处理
     */
    final TimeoutTask CONNECT = new TimeoutTask(TaskState.CONNECT.name(), 1000 * 15, null, this);
    /**
     * 断开超时处理
     */
    final TimeoutTask DISCONNECT = new TimeoutTask(TaskState.DISCONNECT.name(), 1000 * 3, null, this);
    /**
     * 发现超时处理
     */
    final TimeoutTask DISCOVERY = new TimeoutTask(TaskState.DISCOVERY.name(), 1000 * 15, null, this);

    /**
     * This outer listener gets each fired timeout after it has been unscheduled; it may be null.
     */
    private TimeoutTask.CallBack callBack;

    public TaskManager(TimeoutTask.CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * 发送timerTask
     * @param timeoutTask
     */
    public void postDelayRunnable(TimeoutTask timeoutTask) {
        // Tags are TaskState names, so while a CONNECT task is pending, any task tagged CONNECT
        // from any TaskManager is ignored.
        if (mThreadTaskMap.containsKey(timeoutTask.tag)) {
            return;
        }

        mThreadTaskMap.put(timeoutTask.tag, timeoutTask);

        HandlerUtil.postDelayed(timeoutTask, timeoutTask.duration);
    }

    /**
     * 移除Runnable
     * @param taskRunnable
     */
    public void removeDelayRunnable(TimeoutTask taskRunnable) {
        mThreadTaskMap.remove(taskRunnable.tag);

        HandlerUtil.removeRunnable(taskRunnable);
    }

    /**
     * 根据状态构建不同状态的任务
     * @param state
     * @return
     */
    public TimeoutTask build(State state){
        TimeoutTask timeoutTask = null;
        switch (state){
            case CONNECT:
                timeoutTask = CONNECT;
                break;
            case DISCONNECT:
                timeoutTask = DISCONNECT;
                break;
            case DISCOVERY:
                timeoutTask = DISCOVERY;
                break;
            default:
                break;
        }

        if(null != timeoutTask){
            timeoutTask.state = state;
            postDelayRunnable(timeoutTask);
        }

        return timeoutTask;
    }


    /**
     * 根据状态构建不同状态的任务，并进行处理
     * @param state
     */
    public void postTaskByState(State state){
        // build already posts the task, so this second post finds the tag pending and returns.
        postDelayRunnable(build(state));
    }


    /**
     * 根据状态 移除Task
     * @param state
     */
    public void removeTaskByState(State state){
        // build posts the task first; the removal then drops the tag and cancels the runnable.
        removeDelayRunnable(build(state));
    }

    /**
     * 任务超时状态枚举
     */
    public enum State{
        CONNECT,
        DISCOVERY,
        DISCONNECT
    }

    @Override
    public void onTaskComplete(TimeoutTask timeoutTask) {
        // Unscheduling first frees the tag, so the outer callback can post the same timeout again.
        removeDelayRunnable(timeoutTask);

        if(null != callBack){
            callBack.onTaskComplete(timeoutTask);
        }
    }
}

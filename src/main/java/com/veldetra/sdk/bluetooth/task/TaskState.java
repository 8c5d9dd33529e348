/*
 * Names the three phases whose names TaskManager uses as timeout tags.
 */
package com.veldetra.sdk.bluetooth.task;

public enum TaskState {
    /**
     * 连接状态
     */
    CONNECT,
    /**
     * 服务发现状态
     */
    DISCOVERY,
    /**
     * 断开连接状态
     */
    DISCONNECT
}

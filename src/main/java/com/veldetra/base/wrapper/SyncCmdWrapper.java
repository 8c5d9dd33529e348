/*
 * Builds WriteCmd objects of command class 3 that request health data or exercise data for a given
 * month and day, or the device's function list.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.WriteCmd;

/**
 * 数据同步
 */
public class SyncCmdWrapper extends BaseCmdWrapper {
    public static final byte CMD_CLASS = 3;
    /**同步健康数据*/
    public static final byte CMD_ID_SYNC_HEALTH_DATA = 0;
    /**同步运动数据*/
    public static final byte CMD_ID_SYNC_EXERCISE_DATA = 2;
    /**请求支持的功能*/
    public static final byte CMD_ID_GET_FUNCTION_LIST = 4;

    /**
     * 同步健康数据
     * @param yue 月
     * @param ri 日
     */
    public static WriteCmd syncHealthData(int yue,int ri){
        // Payload: two fixed bytes 6 and 0, then month and day, each cast to one byte.
        return new WriteCmd(CMD_CLASS, CMD_ID_SYNC_HEALTH_DATA, new byte[]{6, 0, (byte) yue, (byte) ri});
    }
    /**
     * 同步运动数据
     */
    public static WriteCmd syncExerciseData(int yue,int ri){
        // Same payload shape as syncHealthData; only the command id differs.
        return new WriteCmd(CMD_CLASS, CMD_ID_SYNC_EXERCISE_DATA, new byte[]{6, 0, (byte) yue, (byte) ri});
    }
    /**
     * 获取支持功能
     */
    public static WriteCmd getDeviceFunctionList(){
        // The payload is fixed, and no date is sent.
        return new WriteCmd(CMD_CLASS, CMD_ID_GET_FUNCTION_LIST, new byte[]{5, 0, 6});
    }

}

/*
 * Builds command objects of class 4 for shutdown, factory restore, restart and motor vibration.
 * The three commands without a parameter are ReadCmd objects carrying only the class and id. Only
 * the vibration command is a WriteCmd, with a one-byte payload.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.ReadCmd;
import com.veldetra.base.cmd.data.WriteCmd;

/**
 * 系统控制命令
 */

public class SystemControlWrapper extends BaseCmdWrapper {
    /**
     * The ids in this class are 1, 3, 5 and 7; they are protected, so subclasses can use them.
     */
    protected static final  byte CMD_CLASS = 4;
    protected static final  byte CMD_ID_SET_SHUTDOWN = 1;
    protected static final  byte CMD_ID_SET_RESTORE_FACTORY = 3;
    protected static final  byte CMD_ID_SET_MOTOR_VIBRATION = 5;
    protected static final  byte CMD_ID_SET_RESTART = 7;
    //  **********************************以下是手机修改手表设备的指令***********************************************


    /**
     * 关机
     * @return ReadCmd
     */
    public static ReadCmd shutDown() {
        // No payload; the device receives only class 4 and id 1.
        return new ReadCmd(CMD_CLASS, CMD_ID_SET_SHUTDOWN);
    }
    /**
     * 恢复出厂设置
     * @return ReadCmd
     */
    public static ReadCmd factory() {
        return new ReadCmd(CMD_CLASS, CMD_ID_SET_RESTORE_FACTORY);
    }
    /**
     * 设置电机震动
     * @return WriteCmd
     */
    public static WriteCmd setMotorVibration(int value) {
        // value is cast to one byte, so only its low 8 bits are sent; 300 becomes 44.
        byte[] params = new byte[]{(byte) value};
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_MOTOR_VIBRATION,params );
    }


    /**
     * 设备重启
     * @return ReadCmd
     */
    public static ReadCmd reStartDevice(){
        // Like shutDown and factory, this sends no payload, only class 4 and id 7.
        return new ReadCmd(CMD_CLASS, CMD_ID_SET_RESTART);
    }
//  **********************************以上是手机修改手表设备的指令***********************************************

}

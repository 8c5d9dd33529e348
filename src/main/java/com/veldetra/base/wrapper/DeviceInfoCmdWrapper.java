/*
 * Builds command objects for device-information class 0. There are read commands for firmware
 * version, battery level and all version info, and a write command that sets the device clock.
 * Each static method pairs the class with its command id; this class only builds the commands and
 * does not send them.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.ReadCmd;
import com.veldetra.base.cmd.data.WriteCmd;
import com.veldetra.util.ByteDataConvertUtil;

/**
 * 设备信息 (class 0). Replies carry id | 0x80 (DeviceInfoEventParser).
 */
public class DeviceInfoCmdWrapper extends BaseCmdWrapper {
    protected static final byte CMD_CLASS = 0;
    /**固件版本*/
    protected static final byte CMD_ID_GET_FIRMWARE_VERSION = 0x02;
    /**电量*/
    protected static final byte CMD_ID_GET_BATTERY_LEVEL = 0x08;
    /**设置设备时间*/
    protected static final byte CMD_ID_SET_DEVICE_TIME = 0x09;
    /**产品、固件、资源等版本信息*/
    protected static final byte CMD_ID_GET_ALL_INFO = 0x0e;

    public static ReadCmd getFirmwareVersion() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_FIRMWARE_VERSION);
    }

    public static ReadCmd getBatteryLevel() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_BATTERY_LEVEL);
    }

    /**
     * 设置设备时间: two-byte year, then month (1-12), day, hour, minute and second.
     */
    public static WriteCmd setDeviceTime(int year, int month, int day, int hour, int minute, int second) {
        // Years above 255 need two bytes, so the year goes through intToBytes, whose helper fixes
        // the byte order, rather than a single cast.
        byte[] yearBytes = ByteDataConvertUtil.intToBytes(year, 2);
        // The first two bytes are the same on every call. The remaining fields are cast to byte
        // without range checks, so out-of-range values wrap; for example, 300 becomes 44.
        byte[] params = new byte[]{11, 0, yearBytes[0], yearBytes[1], (byte) month, (byte) day,
                (byte) hour, (byte) minute, (byte) second};
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_DEVICE_TIME, params);
    }

    public static ReadCmd getAllInfo() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_ALL_INFO);
    }
}

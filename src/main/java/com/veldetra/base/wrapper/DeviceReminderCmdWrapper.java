/*
 * Builds the frames for class 2, the device's reminder settings. Each static method pairs the
 * class with one command id, and the write methods add a parameter array whose first two bytes are
 * the total frame length, low byte first. The frames are only built here.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.ReadCmd;
import com.veldetra.base.cmd.data.WriteCmd;

/**
 * 设备提醒 (class 2). Replies carry id | 0x80 (DeviceRemindEventParser).
 */
public class DeviceReminderCmdWrapper extends BaseCmdWrapper {
    protected static final byte CMD_CLASS = 2;
    /**消息提醒总开关*/
    protected static final byte CMD_ID_SET_MESSAGE_REMINDER_ON = 0x01;
    /**获取喝水提醒*/
    protected static final byte CMD_ID_GET_DRINK_REMINDER = 0x0e;
    /**设置喝水提醒*/
    protected static final byte CMD_ID_SET_DRINK_REMINDER = 0x0f;

    public static WriteCmd setPhoneMessageReminderOn(boolean on) {
        // 5, 0 is the length of the whole 5-byte frame: class, id, these two bytes and the switch
        // byte.
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_MESSAGE_REMINDER_ON, new byte[]{5, 0, on ? SWITCH_ON : SWITCH_OFF});
    }

    public static ReadCmd getDrinkReminder() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_DRINK_REMINDER);
    }

    /**
     * 设置喝水提醒: open, start hour/minute, end hour/minute and cycle, as the get reply lists them.
     */
    public static WriteCmd setDrinkReminder(boolean open, int startHour, int startMinute, int endHour, int endMinute, int cycle) {
        // 10, 0 counts class, id and these eight bytes. Each int is cast to one byte, so 25 stays
        // 25 but 300 wraps to 44.
        byte[] params = new byte[]{10, 0, open ? SWITCH_ON : SWITCH_OFF, (byte) startHour, (byte) startMinute,
                (byte) endHour, (byte) endMinute, (byte) cycle};
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_DRINK_REMINDER, params);
    }
}

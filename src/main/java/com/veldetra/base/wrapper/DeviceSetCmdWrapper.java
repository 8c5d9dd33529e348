/*
 * Builds the request frames for class 1, the device settings. Reads and SettingCmd actions carry
 * only the class and id. Writes add parameters headed by a two-byte frame length, low byte first.
 * Most one-value settings share writeByte, so their frames differ only in the id and the value.
 * The multi-byte settings lay out their bytes by hand. Each get id sits one below its set id
 * (0x02/0x03, 0x0e/0x0f, 0x32/0x33).
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.ReadCmd;
import com.veldetra.base.cmd.data.SettingCmd;
import com.veldetra.base.cmd.data.WriteCmd;
import com.veldetra.util.ByteDataConvertUtil;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * 设备设置 (class 1). Replies carry id | 0x80 (DeviceSetEventParser); one-byte values go out as
 * the get replies return them.
 */
public class DeviceSetCmdWrapper extends BaseCmdWrapper {
    protected static final byte CMD_CLASS = 1;
    protected static final byte CMD_ID_GET_TIME_SY = 0x02;
    protected static final byte CMD_ID_SET_TIME_SY = 0x03;
    /**寻找设备*/
    protected static final byte CMD_ID_FIND_DEVICE = 0x0b;
    protected static final byte CMD_ID_GET_SCREEN_BRIGHTNESS = 0x0e;
    protected static final byte CMD_ID_SET_SCREEN_BRIGHTNESS = 0x0f;
    protected static final byte CMD_ID_GET_LOCAL_DAIL = 0x10;
    protected static final byte CMD_ID_SET_LOCAL_DAIL = 0x11;
    protected static final byte CMD_ID_GET_DEVICE_LANGUAGE = 0x14;
    protected static final byte CMD_ID_SET_DEVICE_LANGUAGE = 0x15;
    protected static final byte CMD_ID_SET_PHONE_TYPE = 0x25;
    protected static final byte CMD_ID_GET_WEATHER_UNIT = 0x28;
    protected static final byte CMD_ID_SET_WEATHER_UNIT = 0x29;
    protected static final byte CMD_ID_GET_CUSTOM_DAIL = 0x2c;
    protected static final byte CMD_ID_SET_CUSTOM_DAIL = 0x2d;
    /**电话状态*/
    protected static final byte CMD_ID_SET_PHONE_STATE = 0x2f;
    protected static final byte CMD_ID_GET_CUSTOM_DAIL_SIZE = 0x30;
    /**亮屏时间*/
    protected static final byte CMD_ID_GET_SCREEN_TIME = 0x32;
    protected static final byte CMD_ID_SET_SCREEN_TIME = 0x33;
    /**进入或退出拍照模式*/
    protected static final byte CMD_ID_SET_CAMERA_MODE = 0x37;
    protected static final byte CMD_ID_SET_UUID = 0x39;
    protected static final byte CMD_ID_BIND_DEVICE = 0x3f;
    protected static final byte CMD_ID_UNBIND_DEVICE = 0x41;

    public static ReadCmd getTimeSy() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_TIME_SY);
    }

    /** 0 = 24 hours, 1 = 12 hours (TimeSyEnum). */
    public static WriteCmd setTimeSy(int value) {
        return writeByte(CMD_ID_SET_TIME_SY, value);
    }

    public static SettingCmd findDevice() {
        // Built from the class and id alone, with no parameter bytes passed.
        return new SettingCmd(CMD_CLASS, CMD_ID_FIND_DEVICE);
    }

    public static ReadCmd getScreenBrightness() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_SCREEN_BRIGHTNESS);
    }

    /** Brightness level, then a second byte sent as given (the app passes 0). */
    public static WriteCmd setScreenBrightness(int level, int value) {
        // 6, 0 is the frame length: class, id, the 6 and the 0 themselves, level and value.
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_SCREEN_BRIGHTNESS, new byte[]{6, 0, (byte) level, (byte) value});
    }

    public static ReadCmd getLocalDail() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_LOCAL_DAIL);
    }

    public static WriteCmd setLocalDail(int index) {
        // index is cast to one byte, so only 0-255 survive; 256 would go out as 0.
        return writeByte(CMD_ID_SET_LOCAL_DAIL, index);
    }

    public static ReadCmd getDeviceLanguage() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_DEVICE_LANGUAGE);
    }

    public static WriteCmd setDeviceLanguage(int language) {
        return writeByte(CMD_ID_SET_DEVICE_LANGUAGE, language);
    }

    public static WriteCmd setPhoneType(int type) {
        return writeByte(CMD_ID_SET_PHONE_TYPE, type);
    }

    public static ReadCmd getWeatherUnit() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_WEATHER_UNIT);
    }

    /** 0 = Celsius, 1 = Fahrenheit (WeatherEnum). */
    public static WriteCmd setWeatherUnit(int unit) {
        return writeByte(CMD_ID_SET_WEATHER_UNIT, unit);
    }

    public static ReadCmd getCustomDail() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_CUSTOM_DAIL);
    }

    /**
     * 设置自定义表盘: the low three bytes of the font color, then position, top and bottom
     * content, in the layout of the get reply.
     */
    public static WriteCmd setCustomDail(int fontColor, int position, int timeTop, int timeBottom) {
        // intToBytes puts the low byte first, so 0x112233 gives {0x33, 0x22, 0x11}. A fourth,
        // highest byte of fontColor is dropped.
        byte[] color = ByteDataConvertUtil.intToBytes(fontColor, 3);
        // Two header bytes plus eight parameter bytes give the 10-byte frame. Position, top and
        // bottom are each cut to one byte.
        byte[] params = new byte[]{10, 0, color[0], color[1], color[2], (byte) position, (byte) timeTop, (byte) timeBottom};
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_CUSTOM_DAIL, params);
    }

    public static WriteCmd setPhoneState(int state) {
        return writeByte(CMD_ID_SET_PHONE_STATE, state);
    }

    public static ReadCmd getCustomDailSize() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_CUSTOM_DAIL_SIZE);
    }

    public static ReadCmd getScreenTime() {
        return new ReadCmd(CMD_CLASS, CMD_ID_GET_SCREEN_TIME);
    }

    /** 亮屏时间 in seconds. */
    public static WriteCmd setScreenTime(int seconds) {
        // Seconds above 255 wrap, e.g. 300 is sent as 44, so longer times cannot be expressed in
        // this frame.
        return writeByte(CMD_ID_SET_SCREEN_TIME, seconds);
    }

    /**
     * The byte is 0 to enter and 1 to exit camera mode, as the device reports it (0xAA/8), so the
     * app sends false on entering and true on leaving.
     */
    public static WriteCmd setCameraMode(boolean exit) {
        return writeByte(CMD_ID_SET_CAMERA_MODE, exit ? 1 : 0);
    }

    /** The 16 UUID bytes, most significant first: a full 20-byte frame. */
    public static WriteCmd setUUID(UUID uuid) {
        // 18 parameter bytes plus class and id make the 20-byte frame. params[1], the high length
        // byte, stays 0.
        byte[] params = new byte[18];
        params[0] = BYTE_LEN_TOTAL;
        // The wrap covers offsets 2-17, and ByteBuffer writes big-endian by default. So the UUID's
        // most significant byte lands at params[2] and its least at params[17], the reverse of the
        // low-first length bytes.
        ByteBuffer.wrap(params, 2, 16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return new WriteCmd(CMD_CLASS, CMD_ID_SET_UUID, params);
    }

    public static SettingCmd bindDevice() {
        // Bind and unbind carry no parameters, only the class and their id.
        return new SettingCmd(CMD_CLASS, CMD_ID_BIND_DEVICE);
    }

    public static SettingCmd unbindDevice() {
        return new SettingCmd(CMD_CLASS, CMD_ID_UNBIND_DEVICE);
    }

    /** Frame [class, id, 5, 0, value]. */
    private static WriteCmd writeByte(byte cmdId, int value) {
        // The 5 is the whole frame's length (class, id, 5, 0, value). A value over 255 keeps only
        // its low byte.
        return new WriteCmd(CMD_CLASS, cmdId, new byte[]{5, 0, (byte) value});
    }
}

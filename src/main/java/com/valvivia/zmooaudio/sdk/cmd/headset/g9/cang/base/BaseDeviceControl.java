/*
 * Base for control items that turn an id and a value into the bytes of one control entry;
 * subclasses supply getData, usually through pack. pack lays out the id byte, then the value's
 * length byte, then the value, so an n-byte value gives n + 2 bytes.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base;

/**
 * 设备控制项 (cmd 0x06), for the case (0xAC) and the headset (0xC0) alike: the control id, a
 * one-byte value length, then the value, the form of the device's own 0x89 control messages.
 * Ids 0 to 4 are the headset areas of DeviceControllerUtil (0 main device, 4 find headset);
 * the case-only controls use 5 to 8.
 */
public abstract class BaseDeviceControl {

    public static final int ID_DEVICE = 0;
    public static final int ID_FIND_HEADSET = 4;
    public static final int ID_FIND_CHARGE = 5;
    public static final int ID_BIND = 6;
    public static final int ID_CLEAR_BT_LINK_KEY = 7;
    public static final int ID_BT_NOTIFY = 8;

    /**
     * Returns the same bytes on every call.
     */
    public abstract byte[] getData();

    protected static byte[] pack(int id, byte... value) {
        // For example, pack(ID_BIND, (byte) 1) gives {6, 1, 1}, and with no value it gives just
        // {id, 0}.
        byte[] data = new byte[2 + value.length];
        data[0] = (byte) id;
        // The id and the length each keep only their low 8 bits.
        data[1] = (byte) value.length;
        System.arraycopy(value, 0, data, 2, value.length);
        return data;
    }
}

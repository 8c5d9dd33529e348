/*
 * Builds the frames of the firmware upgrade exchange on class 5, all through createOtaCmd.
 * createOtaCmd writes class, id and a two-byte total length, then appends the parameters. The ids
 * name the steps: size exchange, start and stop, data packets, group check, and the result and
 * status queries. Each method only builds its frame and enforces no order between them. Multi-byte
 * fields are low byte first, through intToBytes.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.OtaCmd;
import com.veldetra.util.ByteDataConvertUtil;

/**
 * OTA 指令 (class 5). Frame [5, id, length(2), params...] plus the CRC that OtaCmd appends; the
 * length counts the frame before the CRC. The device replies with id | 0x80 (DeviceOtaEventParser).
 */
public class OtaCmdWrapper extends BaseCmdWrapper {
    protected static final byte CMD_CLASS = 5;
    /**分包信息交换*/
    protected static final byte CMD_ID_SUBCONTRACTING_INFO_EXCHANGE = 0;
    /**开始升级*/
    protected static final byte CMD_ID_START_UPGRADE = 2;
    /**停止升级*/
    protected static final byte CMD_ID_STOP_UPGRADE = 3;
    /**升级数据, written without the queue (BleDataHandlerDelegate)*/
    protected static final byte CMD_ID_UPGRADE_DATA = 4;
    /**组校验*/
    protected static final byte CMD_ID_GROUP_CHECK = 5;
    /**升级结果通知*/
    protected static final byte CMD_ID_UPGRADE_NOTIFICATION = 6;
    /**升级状态*/
    protected static final byte CMD_ID_UPGRADE_STATUS = 7;

    /**
     * 分包信息交换: two-byte send and receive lengths. The device answers with its own pair in
     * the same order, which the parser hands over swapped (its send length is our receive length).
     */
    public static OtaCmd subcontractingInfoExchange(int maxSendLen, int maxReceiveLen) {
        byte[] params = new byte[4];
        // Low byte first: a send length of 512 becomes {0x00, 0x02} in params[0..1]. Lengths above
        // 0xFFFF lose their high bits.
        System.arraycopy(ByteDataConvertUtil.intToBytes(maxSendLen, 2), 0, params, 0, 2);
        System.arraycopy(ByteDataConvertUtil.intToBytes(maxReceiveLen, 2), 0, params, 2, 2);
        return createOtaCmd(CMD_ID_SUBCONTRACTING_INFO_EXCHANGE, params);
    }

    /**
     * 开始升级: file type (1 byte), file length (3 bytes) and receive length (2 bytes), the layout
     * the device echoes at bytes 6-11 of its status reply.
     */
    public static OtaCmd startUpgrade(int type, int len, int maxReceiveLen) {
        byte[] params = new byte[6];
        params[0] = (byte) type;
        // Three bytes hold lengths up to 0xFFFFFF (16,777,215); a larger file length is cut to its
        // low three bytes.
        System.arraycopy(ByteDataConvertUtil.intToBytes(len, 3), 0, params, 1, 3);
        System.arraycopy(ByteDataConvertUtil.intToBytes(maxReceiveLen, 2), 0, params, 4, 2);
        return createOtaCmd(CMD_ID_START_UPGRADE, params);
    }

    public static OtaCmd stopUpgrade() {
        // An empty array gives a header-only frame, whose length field equals BYTE_LEN_MIN.
        return createOtaCmd(CMD_ID_STOP_UPGRADE, new byte[0]);
    }

    /**
     * 升级数据: data is one packet from PackageInfo (4-byte packet number + payload).
     */
    public static OtaCmd upgradeData(byte[] data) {
        // The packet is copied in unchanged, so its number and payload follow the header directly.
        // The length field then counts BYTE_LEN_MIN plus data.length.
        return createOtaCmd(CMD_ID_UPGRADE_DATA, data);
    }

    public static OtaCmd groupCheck() {
        return createOtaCmd(CMD_ID_GROUP_CHECK, new byte[0]);
    }

    public static OtaCmd upgradeNotification() {
        return createOtaCmd(CMD_ID_UPGRADE_NOTIFICATION, new byte[0]);
    }

    public static OtaCmd upgradeStatus() {
        return createOtaCmd(CMD_ID_UPGRADE_STATUS, new byte[0]);
    }

    /**
     * Not createCmd: it stops at 20 bytes and data packets are longer. The OtaCmd's cmdId is the
     * command id, so only upgradeData has id 4.
     */
    private static OtaCmd createOtaCmd(byte cmdId, byte[] params) {
        // Allocating params.length + BYTE_LEN_MIN leaves room for the header ahead of the
        // parameters. The length written below is this same total.
        byte[] value = new byte[params.length + BYTE_LEN_MIN];
        value[INDEX_CMD_CLASS] = CMD_CLASS;
        value[INDEX_CMD_ID] = cmdId;
        // The length goes at offset 2 as two bytes, low byte first, so a frame over 65,535 bytes
        // would wrap.
        System.arraycopy(ByteDataConvertUtil.intToBytes(value.length, 2), 0, value, 2, 2);
        System.arraycopy(params, 0, value, BYTE_LEN_MIN, params.length);
        // The OtaCmd gets the bare id alongside the full frame; no CRC is added in this method.
        return new OtaCmd(cmdId, value);
    }
}

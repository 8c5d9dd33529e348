/*
 * Entry point for incoming Bluetooth frames: handle checks the header and a trailing CRC8,
 * formatData splits the header into a CommandParams, and commandId picks a registered handler to
 * decode and post the result. The handler table is static and filled once when the class loads;
 * INSTANCE is the single callback object. handle returns true only when a frame passes every check
 * and a handler exists for its commandId.
 */
package com.valvivia.zmooaudio.manager.handler.zlsy;

import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.HashMap;

public class ZlsyDataHandler implements DataReceiverCallBack {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(ZlsyDataHandler.class);

    /**
     * Keyed by each handler's getCommandId (0x01 read, 0x02 setting, 0x03 upload); registering a
     * second handler with the same id replaces the first.
     */
    private static final HashMap<Integer, BaseHandler> mDataHandlerMap = new HashMap<>();

    public static final ZlsyDataHandler INSTANCE = new ZlsyDataHandler();

    static {
        putDataHandlerMap(new SettingHandler());
        putDataHandlerMap(new ReadHandler());
        putDataHandlerMap(new UploadHandler());
    }

    private ZlsyDataHandler() {

    }

    private static void putDataHandlerMap(BaseHandler baseHandler) {
        mDataHandlerMap.put(baseHandler.getCommandId(), baseHandler);
    }

    @Override
    public boolean handle(byte[] result) {
        logger.d("收到数据", ByteDataConvertUtil.bytesToHexString(result));
        // formatData reads a fixed 8-byte header (offsets 0–7), so shorter frames are rejected
        // before any field is read.
        if (result == null || result.length < 8) {
            return false;
        }
        int id = ByteDataConvertUtil.bytesToInt(result, 0, 1);
        int cmdId = ByteDataConvertUtil.bytesToInt(result, 1, 2);
        if (id != 0xA8 || cmdId != 3) {
            return false;
        }

        // the last byte is a CRC8 over everything before it
        byte[] newData = new byte[result.length - 1];
        System.arraycopy(result, 0, newData, 0, newData.length);
        int crc_8 = CrcUtil.calcCrc8(newData);
        if (crc_8 != result[result.length - 1]) {
            return false;
        }
        CommandParams params = formatData(result);
        if (params == null) {
            return false;
        }

        BaseHandler handler = mDataHandlerMap.get(params.commandId);
        if (handler != null) {
            handler.handlerCommand(params);
            return true;
        } else {
            logger.d("未处理的handler", params.commandId);
            return false;
        }
    }

    private CommandParams formatData(byte[] data) {
        CommandParams params = new CommandParams();

        // Bytes 2–3 form a big-endian length, e.g. 0x00 0x2D gives 45; the payload itself is
        // bounded by byte 7 instead.
        int dataLength = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        params.dataLength = dataLength;

        params.commandId = ByteDataConvertUtil.bytesToInt(data, 4, 1);

        params.keyId = ByteDataConvertUtil.bytesToInt(data, 5, 1);

        params.commandType = ByteDataConvertUtil.bytesToInt(data, 6, 1);

        int paramLength = ByteDataConvertUtil.bytesToInt(data, 7, 1);
        // The payload length in byte 7 must fit within the bytes after the header; e.g. a 10-byte
        // frame allows at most 2, and a larger value makes handle drop the frame.
        if (paramLength < 0 || paramLength > data.length - 8) {
            return null;
        }
        byte[] paramData = new byte[paramLength];
        System.arraycopy(data, 8, paramData, 0, paramData.length);
        params.params = paramData;

        // A one-byte payload is read as a status code, e.g. {0x02} gives CrcFailed and {0x05}
        // gives Fail; empty or longer payloads count as Success.
        params.commandStatus = CommandStatus.Success;
        if (paramData.length == 1) {
            params.commandStatus = convert(paramData[0]);
        }

        return params;
    }

    private CommandStatus convert(int result) {
        switch (result) {
            case 0x00:
                return CommandStatus.Success;
            case 0x02:
                return CommandStatus.CrcFailed;
            default:
                return CommandStatus.Fail;
        }
    }

    public static class CommandParams {
        public int dataLength;
        public int commandId;
        public int keyId;
        public int commandType;
        public byte[] params;
        public CommandStatus commandStatus;
    }

    public enum CommandStatus {
        Success,
        Fail,
        CrcFailed;
    }
}

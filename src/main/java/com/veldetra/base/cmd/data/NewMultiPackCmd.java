/*
 * Write command whose frame is the class byte, id byte and parameters, followed by a 2-byte CRC16
 * computed by CrcUtil over those bytes.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.util.CrcUtil;

public class NewMultiPackCmd extends WriteCmd {
    public NewMultiPackCmd(byte cmdClass, byte cmdID, byte[] bytes) {
        super(cmdClass, cmdID, bytes);
    }

    @Override
    public byte[] getData() {
        return createCmd(cmdId, key, bytes);
    }

    /**
     * Being static, this hides BaseCmdWrapper's three-argument createCmd, so getData here uses it.
     * It also has no 20-byte cap: 3 parameter bytes give 5 bytes plus 2 CRC bytes, 7 in all.
     */
    protected static byte[] createCmd(byte cmdIndex, byte cmdId, byte[] param) {
        byte[] finalCmdByte = createNullCmd( param.length + 4);
        byte[] cmdByte = createNullCmd( param.length + 2);
        cmdByte[INDEX_CMD_CLASS] = cmdIndex;
        cmdByte[INDEX_CMD_ID] = cmdId;
        for (int i = 0; i < param.length; i++) {
            cmdByte[i + 2] = param[i];
        }
        System.arraycopy(cmdByte, 0, finalCmdByte, 0, cmdByte.length);
        System.arraycopy(CrcUtil.getCrc16(cmdByte), 0, finalCmdByte, cmdByte.length, 2);
        return finalCmdByte;
    }
}

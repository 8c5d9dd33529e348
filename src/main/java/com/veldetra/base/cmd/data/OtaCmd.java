/*
 * Sends the raw value through CrcUtil.setParamCRC, and the class and key bytes are never added to
 * the frame.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.util.CrcUtil;

public class OtaCmd extends BaseCmd {
    protected byte[] value;

    public OtaCmd(byte[] value) {
        this.value = value;
    }

    /**
     * cmd only affects the id reported by getCmdId.
     */
    public OtaCmd(byte cmd, byte[] value) {
        cmdId = cmd;
        this.value = value;
    }

    @Override
    public byte[] getData() {
        return CrcUtil.setParamCRC(value);
    }
}

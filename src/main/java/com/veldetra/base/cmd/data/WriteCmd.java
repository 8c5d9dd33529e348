/*
 * Write command whose frame is the class byte, id byte and stored parameter bytes, built by
 * BaseCmdWrapper.createCmd, so its length is bytes.length + 2.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.cmd.base.BaseCmd;

public class WriteCmd extends BaseCmd {

    protected byte[] bytes;


    public WriteCmd(byte cmdClass, byte cmdID, byte[] bytes) {
        super(cmdClass, cmdID);
        read = false;
        this.bytes = bytes;
    }

    @Override
    public byte[] getData() {
        return createCmd(cmdId, key, bytes);
    }
}

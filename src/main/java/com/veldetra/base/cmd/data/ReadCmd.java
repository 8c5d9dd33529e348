/*
 * Read request marked read = true, whose frame is four bytes: class, id, 4 and 0.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.cmd.base.BaseCmd;

public class ReadCmd extends BaseCmd {
    public ReadCmd(byte cmdClass, byte cmdID) {
        super(cmdClass, cmdID);
        read = true;
    }

    @Override
    public byte[] getData() {
        return createCmd(cmdId, key);
    }

}

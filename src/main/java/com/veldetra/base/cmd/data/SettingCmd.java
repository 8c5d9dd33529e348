/*
 * Parameterless setting command with read = false, whose frame is class, id, 4 and 0, the same
 * bytes as ReadCmd.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.cmd.base.BaseCmd;

public class SettingCmd extends BaseCmd {
    public SettingCmd(byte cmdClass, byte cmdID) {
        super(cmdClass, cmdID);
        read = false;
    }

    @Override
    public byte[] getData() {
        return createCmd(cmdId, key);
    }

}

/*
 * Read command, always built as a read through BaseCmd's one-argument constructor.
 */
package com.valvivia.zmooaudio.cmd.base;

import com.veldetra.base.cmd.common.ICmdRemark;

public class ReadCmd extends BaseCmd {

    public ReadCmd(ICmdRemark cmdRemark) {
        super(cmdRemark);
    }

}

/*
 * Setting command; the one-argument super constructor marks it as a read as well.
 */
package com.valvivia.zmooaudio.cmd.base;

import com.veldetra.base.cmd.common.ICmdRemark;

public class SettingCmd extends BaseCmd {

    public SettingCmd(ICmdRemark cmdRemark) {
        super(cmdRemark);
    }

}

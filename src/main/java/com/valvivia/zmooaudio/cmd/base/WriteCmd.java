/*
 * Generic base for write commands that pairs a command remark with the value to be written.
 */
package com.valvivia.zmooaudio.cmd.base;

import com.veldetra.base.cmd.common.ICmdRemark;

/**
 * A write command carrying the value it sets (kept in CmdLocalInfoPool by command id).
 */
public class WriteCmd<T> extends BaseCmd {

    /**
     * Protected, so subclasses can read and reassign the payload directly.
     */
    protected T value;

    public WriteCmd(ICmdRemark cmdRemark, T value) {
        super(false, cmdRemark);
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}

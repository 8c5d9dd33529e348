/*
 * Holds a command's direction flag and its ICmdRemark, from which the command ID and remark text
 * are read. Subclasses fix the direction through the constructor they call, and getBytes yields an
 * empty payload.
 */
package com.valvivia.zmooaudio.cmd.base;

import com.veldetra.base.cmd.common.ICmdRemark;

public class BaseCmd {
    protected boolean isRead;
    protected ICmdRemark cmdRemark;

    public BaseCmd(ICmdRemark cmdRemark) {
        this(true, cmdRemark);
    }

    /**
     * isWrite is always the negation of this flag, so one field covers both directions.
     */
    public BaseCmd(boolean isRead, ICmdRemark cmdRemark) {
        this.isRead = isRead;
        this.cmdRemark = cmdRemark;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isWrite() {
        return !isRead;
    }

    public int getCmdID() {
        return cmdRemark.getCmdId();
    }

    public String getRemark() {
        return cmdRemark == null ? "" : cmdRemark.getRemark();
    }

    public byte[] getBytes() {
        return new byte[0];
    }
}

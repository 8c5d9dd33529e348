/*
 * Base command object that subclasses turn into a byte frame through getData. It stores the
 * frame's class byte in cmdId and its id byte in key, along with a read flag, a timeout duration
 * defaulting to 15000 and a timeout callback that callers set and fetch. Equality is judged only
 * by the bytes getData returns.
 */
package com.veldetra.base.cmd.base;

import com.veldetra.base.cmd.common.ICmdRemark;

import java.util.Arrays;

public class BaseCmd extends BaseCmdWrapper implements ICmdRemark {
    protected boolean read;
    protected byte key;
    /**
     * Despite its name, this holds the byte written at INDEX_CMD_CLASS, because subclasses pass
     * their cmdClass argument here.
     */
    protected byte cmdId;
    protected long duration = 15000L;
    protected Runnable timeoutRunnable;

    public BaseCmd() {
    }

    /**
     * The first argument lands in cmdId and the second in key, so ReadCmd(cmdClass, cmdID) ends
     * with cmdId = cmdClass and key = cmdID.
     */
    public BaseCmd(byte cmdId, byte key) {
        super();
        this.key = key;
        this.cmdId = cmdId;
    }

    public boolean isRead() {
        return read;
    }

    public byte getKey() {
        return key;
    }

    @Override
    public int getCmdId() {
        return cmdId;
    }

    public Runnable getTimeoutRunnable() {
        return timeoutRunnable;
    }

    public void setTimeoutRunnable(Runnable timeoutRunnable) {
        this.timeoutRunnable = timeoutRunnable;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof BaseCmd) {
                // Compares the frames built by getData on both sides, so two different subclasses
                // producing identical bytes are equal. For MultiPackCmd, each comparison rebuilds
                // every packet.
                return Arrays.equals(((BaseCmd) o).getData(), getData());
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "BaseCmd{" +
                "read=" + read +
                ", key=" + key +
                ", cmdId=" + cmdId +
                ", timeoutRunnable=" + timeoutRunnable +
                '}';
    }

    /**
     * The default frame is empty; the concrete commands replace it.
     */
    public byte[] getData() {
        return new byte[0];
    }


    public String getName() {
        return "父类名称";
    }

    @Override
    public String getRemark() {
        return "";
    }

    /**
     * These are default hooks: no reply is matched and a response is expected, unless a subclass
     * overrides them.
     */
    public boolean isResponseValue(byte[] bytes) {
        return false;
    }

    public boolean isNoResponse() {
        return false;
    }
}

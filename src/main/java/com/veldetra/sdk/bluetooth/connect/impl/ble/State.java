/*
 * Ranks connection progress, each state carrying a remark string. isLarge compares by declaration
 * order, so reordering the constants changes every comparison.
 */
package com.veldetra.sdk.bluetooth.connect.impl.ble;

/**
 * Connection states, declared in rank order: a connect is refused while the state ranks above
 * Failed.
 */
public enum State {
    Failed("连接失败"),
    Started("开始连接"),
    Connecting("连接中"),
    Connected("已连接");

    private final String remark;

    State(String remark) {
        this.remark = remark;
    }

    /**
     * True when this state ranks above state, e.g. Connecting.isLarge(Failed).
     */
    public boolean isLarge(State state) {
        // Ordinals run Failed 0, Started 1, Connecting 2, Connected 3. Connected.isLarge(Started)
        // is 3 > 1, true, and no state is larger than itself.
        return ordinal() > state.ordinal();
    }

    public String getRemark() {
        return remark;
    }
}

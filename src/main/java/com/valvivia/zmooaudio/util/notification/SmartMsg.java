/*
 * Holds an immutable package and content plus one mutable flag that is set after construction.
 */
package com.valvivia.zmooaudio.util.notification;

/**
 * A notification to forward to the device. For a Xiaomi call notification (isXiaoMi) the content
 * is the caller.
 */
public class SmartMsg {

    private final String packageName;
    private final String content;
    /**
     * Defaults to false, so a message stays ordinary unless setXiaoMi(true) is called.
     */
    private boolean xiaoMi;

    /**
     * Neither value is checked; null is stored as given.
     */
    public SmartMsg(String packageName, String content) {
        this.packageName = packageName;
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getContent() {
        return content;
    }

    public boolean isXiaoMi() {
        return xiaoMi;
    }

    public void setXiaoMi(boolean xiaoMi) {
        this.xiaoMi = xiaoMi;
    }
}

/*
 * Carries a generic payload to EventBus subscribers. Each message is tagged either with a HeadSet
 * and isHeadSet flag or with a Box, and may also carry an ICmdRemark. Subclasses fix the tag
 * through one of the constructors. post2EventBus then logs the message and posts it to the default
 * bus, or drops it when the payload is null.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseEventMessage<T> {
    protected T value;
    protected HeadSet headSet;
    protected boolean isHeadSet;
    protected Box box;
    protected ICmdRemark remark;

    /**
     * Defaults to a Beisi headset message, and remark and box stay null.
     */
    public BaseEventMessage(T value) {
        this.value = value;
        this.headSet = HeadSet.Beisi;
        this.isHeadSet = true;
    }

    public BaseEventMessage(T value, boolean isHeadSet, HeadSet headSet) {
        this.value = value;
        this.isHeadSet = isHeadSet;
        this.headSet = headSet;
    }

    public BaseEventMessage(T value, boolean isHeadSet, HeadSet headSet, ICmdRemark remark) {
        this.value = value;
        this.isHeadSet = isHeadSet;
        this.headSet = headSet;
        this.remark = remark;
    }

    /**
     * In this form headSet stays null and isHeadSet stays false, so only getBox identifies the
     * device.
     */
    public BaseEventMessage(T value, Box box, ICmdRemark remark) {
        this.value = value;
        this.box = box;
        this.remark = remark;
    }

    public Box getBox() {
        return box;
    }

    public void setBox(Box box) {
        this.box = box;
    }

    public enum Box {
        Zywl,Zycx
    }

    public T getValue() {
        return value;
    }

    public boolean isHeadSet() {
        return isHeadSet;
    }

    public HeadSet getHeadSet() {
        return headSet;
    }

    public ICmdRemark getRemark() {
        return remark;
    }

    /**
     * A null value is logged as an error and never posted, so subscribers never receive an empty
     * payload.
     */
    public void post2EventBus() {
        if (value == null) {
            LogUtil.e("postClass:", getClass().getSimpleName(), " remark:", remark, " value:", value);
            return;
        }
        LogUtil.d("postClass:", getClass().getSimpleName(), " remark:", remark, " value:", value);
        EventBus.getDefault().post(this);
    }

    /**
     * 设备类型
     */
    public enum HeadSet {
        Beisi,

        Zlsy,

        Zycx
    }
}

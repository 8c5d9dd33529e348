/*
 * Builds a BaseEventMessage tagged as a Beisi headset message. The Builder collects value and
 * remark, and the constructor passes the value with isHeadSet true and HeadSet.Beisi.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import com.veldetra.base.cmd.common.ICmdRemark;

/**
 * Beisi 的广播消息
 * @param <T>
 */
public class BeisiEventMessage<T> extends BaseEventMessage<T>{
    public BeisiEventMessage(Builder<T> builder) {
        // The remark is assigned after super because this three-argument constructor takes no
        // remark.
        super(builder.value, true, BaseEventMessage.HeadSet.Beisi);
        this.remark = builder.remark;
    }

    public static final class Builder<T>{
        private T value;
        private ICmdRemark remark;

        public Builder() {
        }

        public Builder<T> value(T value){
            this.value = value;
            return this;
        }

        public Builder<T> remark(ICmdRemark remark){
            this.remark = remark;
            return this;
        }

        public BeisiEventMessage<T> build(){
            return new BeisiEventMessage<>(this);
        }
    }
}

/*
 * Builds a BaseEventMessage tagged with Box.Zycx rather than a HeadSet; the Builder gathers value
 * and remark for the box constructor.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import com.veldetra.base.cmd.common.ICmdRemark;

/**
 * Zycx 的广播消息
 * @param <T>
 */
public class ZycxEventMessage<T> extends BaseEventMessage<T> {
    public ZycxEventMessage(Builder<T> builder) {
        // The box constructor leaves isHeadSet false and headSet null, even though HeadSet also
        // has a Zycx entry.
        super(builder.value, Box.Zycx, builder.remark);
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

        public ZycxEventMessage<T> build(){
            return new ZycxEventMessage<>(this);
        }
    }
}

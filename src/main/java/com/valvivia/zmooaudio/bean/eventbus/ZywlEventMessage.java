/*
 * Builds a BaseEventMessage tagged with Box.Zywl; the Builder gathers value and remark, and build
 * passes both to the box constructor.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import com.veldetra.base.cmd.common.ICmdRemark;

public class ZywlEventMessage <T> extends BaseEventMessage<T> {
    public ZywlEventMessage(Builder<T> builder) {
        // Through the box constructor, isHeadSet stays false and getHeadSet returns null for these
        // messages.
        super(builder.value, Box.Zywl, builder.remark);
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

        public ZywlEventMessage<T> build(){
            return new ZywlEventMessage<>(this);
        }
    }
}

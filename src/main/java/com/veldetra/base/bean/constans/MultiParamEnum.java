/*
 * Lists multi-pack parameter ids with explicit codes; the gaps between 9, 24 and 26 belong to the
 * codes themselves, not to ordinals.
 */
package com.veldetra.base.bean.constans;

/**
 * 多包参数 ids, as acked in MultiPackEventParser and parsed by NewBaseMultiPackParser.parseByQuery.
 */
public enum MultiParamEnum {
    WEATHER(4), SMART_CLOCK(5), LANGUAGE(9), DND_MODE(24), SOS_CONTACT(26);

    private final int value;

    MultiParamEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

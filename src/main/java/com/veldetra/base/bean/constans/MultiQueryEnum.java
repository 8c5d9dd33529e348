/*
 * Lists queryable multi-pack ids, which share codes 5, 9 and 24 with MultiParamEnum.
 */
package com.veldetra.base.bean.constans;

/**
 * 多包查询 ids (the parameters the device reports back in MultiPackEventParser).
 */
public enum MultiQueryEnum {
    SMART_CLOCK(5), LANGUAGE(9), DND_MODE(24);

    private final int value;

    MultiQueryEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

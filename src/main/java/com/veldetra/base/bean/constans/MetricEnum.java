package com.veldetra.base.bean.constans;

/**
 * 公英制: 0 metric, 1 imperial.
 */
public enum MetricEnum {
    METRIC(0), IMPERIAL(1);

    private final int value;

    MetricEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

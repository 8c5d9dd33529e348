/*
 * Unit system whose code is its ordinal, with no explicit value field.
 */
package com.veldetra.base.bean.constans;

/**
 * 公英制: 0 metric, 1 imperial.
 */
public enum MetricEnum {
    METRIC, IMPERIAL
}

/*
 * Lists temperature units with device codes; there is no reverse lookup, so callers map codes
 * themselves.
 */
package com.veldetra.base.bean.constans;

/**
 * 天气温度单位: 0 Celsius, 1 Fahrenheit (the G9 protocol maps by ordinal, so value == ordinal).
 */
public enum WeatherEnum {
    CELSIUS(0), FAHRENHEIT(1);

    private final int value;

    WeatherEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Declares lookups between enum keys and integer values, in both directions.
 */
package com.valvivia.zmooaudio.sdk.constant;

import javax.annotation.Nullable;

/**
 * 枚举和值转换的类
 */
public interface EnumParser<T> {


    @Nullable
    T getKeyByValue(int value);

    @Nullable
    int getValueByKey(T key);

}

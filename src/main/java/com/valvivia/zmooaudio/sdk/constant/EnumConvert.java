/*
 * Declares a batch conversion from an array of F to an array of T.
 */
package com.valvivia.zmooaudio.sdk.constant;

public interface EnumConvert<F, T> {

    /**
     * 批量对象转换
     */
    T[] convert(F[] input);
}

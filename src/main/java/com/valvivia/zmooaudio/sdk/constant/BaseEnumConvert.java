/*
 * Implements EnumConvert with generic source type F and target type T.
 */
package com.valvivia.zmooaudio.sdk.constant;

public class BaseEnumConvert<F, T> implements EnumConvert<F, T> {



    @Override
    public T[] convert(F[] input) {
        return null;
    }


}

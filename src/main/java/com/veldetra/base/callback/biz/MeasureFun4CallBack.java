/*
 * Generic callback that gets a measure type, an error code and two values of type T.
 */
package com.veldetra.base.callback.biz;

public interface MeasureFun4CallBack<T> {
    void onMeasure(byte measureType, byte errorCode, T data1, T data2);
}

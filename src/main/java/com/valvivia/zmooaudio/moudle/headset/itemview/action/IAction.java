/*
 * Handler for the value of one command remark.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.action;

public interface IAction<T> {
    void handlerMessage(T value);
}

/*
 * Single-method callback that receives one key code byte per event.
 */
package com.veldetra.base.callback.biz;

/**
 * actionId=0x66
 * keyGroup=0X01
 */
public interface KeyEventCallBack {
    void onKeyEvent(byte key);
}

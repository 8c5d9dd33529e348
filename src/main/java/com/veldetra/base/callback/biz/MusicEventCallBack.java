/*
 * Single-method callback that gets one key byte per music event.
 */
package com.veldetra.base.callback.biz;

/**
 * actionId=0x66
 * keyGroup=0X02
 */
public interface MusicEventCallBack {

    void onKeyEvent(byte key);

}

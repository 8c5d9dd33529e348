/*
 * Gives enums a key and remark; implementers without an override report key -1.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.beisi;

public interface QuickBind2 {

    default int getKey() {
        return -1;
    }

    default String getRemark() {
        return "";
    }
}

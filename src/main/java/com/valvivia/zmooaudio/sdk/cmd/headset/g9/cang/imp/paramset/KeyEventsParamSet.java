/*
 * Encodes several key settings into a fixed 28-byte frame. After the header 2, 0, 1, 24, each
 * setting writes a left triple (0, event key, left function key) and a right triple (1, the same
 * event key, right function key).
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.util.List;

/**
 * 设置多个按键操作
 */
public class KeyEventsParamSet extends BaseParamSet<List<BeiSiDataHandler.KeyEventSetting>> {

    public KeyEventsParamSet(List<BeiSiDataHandler.KeyEventSetting> value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        // The 24 bytes after the header hold four settings, and fewer leave trailing zeros. Each
        // setting needs both left and right set.
        byte[] data = new byte[28];
        int index = 0;
        data[index++] = 2;
        data[index++] = 0;
        data[index++] = 1;
        data[index++] = 24;
        for (int i = 0; i < value.size(); i++) {
            BeiSiDataHandler.KeyEventSetting setting = value.get(i);
            data[index++] = 0;
            data[index++] = (byte) setting.keyEvent.getKey();
            data[index++] = (byte) setting.left.getKey();
            data[index++] = 1;
            data[index++] = (byte) setting.keyEvent.getKey();
            data[index++] = (byte) setting.right.getKey();
        }
        return data;
    }
}

/*
 * Encodes one key event's function for the left side, the right side or both. Each side is a
 * triple of side (0 left, 1 right), the event value and the function value, and the header carries
 * the number of triples.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

/**
 * 设置单一按键操作
 */
public class KeyEventParamSet extends BaseParamSet<BeiSiDataHandler.KeyEventSetting> {

    public KeyEventParamSet(BeiSiDataHandler.KeyEventSetting value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        // With neither side set, no frame is built and an empty array is returned.
        if (value.left == null && value.right == null) {
            return new byte[0];
        }
        int key = KeyEvent.ZycxParser.getValueByKey(value.keyEvent);
        int leftValue = KeyFunction.ZycxParser.getValueByKey(value.left);
        int rightValue = KeyFunction.ZycxParser.getValueByKey(value.right);
        // Two triples take 6 bytes and one takes 3. The length byte is len + 1 so that it also
        // counts the triple-count byte, so setting only the right side gives 0, 4, 1, 1, key,
        // right value.
        int len = (value.left != null && value.right != null) ? 6 : 3;
        byte[] data = new byte[3 + len];
        int index = 0;
        data[index++] = 0;
        data[index++] = (byte) (len + 1);
        data[index++] = (byte) (len > 3 ? 2 : 1);
        if (value.left == null) {
            data[index++] = 1;
            data[index++] = (byte) key;
            data[index++] = (byte) rightValue;
        } else if (value.right == null) {
            data[index++] = 0;
            data[index++] = (byte) key;
            data[index++] = (byte) leftValue;
        } else {
            data[index++] = 0;
            data[index++] = (byte) key;
            data[index++] = (byte) leftValue;
            data[index++] = 1;
            data[index++] = (byte) key;
            data[index++] = (byte) rightValue;
        }
        return data;
    }
}

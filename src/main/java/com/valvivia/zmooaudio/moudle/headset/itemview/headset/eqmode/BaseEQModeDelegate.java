/*
 * Holds the shared EQ-mode logic for the headset EQ view. getNext and getLast step through a list
 * of EQType values and wrap around at either end, and subclasses override the label, the starting
 * type and the command that is sent.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode;

import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public class BaseEQModeDelegate extends BaseActionDelegate<HSEqModeView> {

    public BaseEQModeDelegate(HSEqModeView view) {
        super(view);
    }

    public EQType switch2Last(EQType curr) {
        return getLast(curr, EQType.values());
    }

    public EQType switch2Next(EQType curr) {
        return getNext(curr, EQType.values());
    }

    /**
     * Finds the position of curr and returns the entry after it, wrapping from the last entry to
     * the first. If curr is not in values, index stays 0, so for {A,B,C} an unknown curr gives B.
     */
    protected EQType getNext(EQType curr, EQType[] values) {
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (curr == values[i]) {
                index = i;
                break;
            }
        }
        if (index == values.length - 1) {
            return values[0];
        }
        return values[index + 1];
    }

    /**
     * Works like getNext in the other direction: with {A,B,C}, A wraps to C and B gives A. A curr
     * that is not in values also gives C.
     */
    protected EQType getLast(EQType curr, EQType[] values) {
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (curr == values[i]) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            return values[values.length - 1];
        }
        return values[index - 1];
    }

    public void sendEqCommand(EQType type) {
        logger.d("sendEqCommand", type);
    }

    public EQType getDefaultEqType() {
        return EQType.NORMAL;
    }

    public String getText(EQType eqType) {
        return "";
    }
}

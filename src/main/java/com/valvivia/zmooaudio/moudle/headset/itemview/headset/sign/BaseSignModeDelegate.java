/*
 * Holds the last sign mode and a Bluetooth connection flag, false until a subclass sets it, for
 * the sign-mode row and lets subclasses refuse a mode change.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sign;

import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;

public class BaseSignModeDelegate extends BaseActionDelegate<HsSignModeView> {

    protected SignMode signMode;
    protected boolean isBtConnected = false;

    public BaseSignModeDelegate(HsSignModeView view) {
        super(view);
    }

    public boolean isBtConnected() {
        return isBtConnected;
    }

    /**
     * Returning true makes HsSignModeView lock the other buttons; this version always accepts,
     * storing and logging the mode.
     */
    public boolean onSignModeChanged(SignMode mode) {
        this.signMode = mode;
        logger.d("onSignModeChanged", mode);
        return true;
    }
}

/*
 * Drives the EXA card for the Beisi device family. On construction it registers a handler for the
 * mode reply and sends a query for the current mode. The reply updates the view without notifying
 * back. A user change is logged by the base class and then sent as a set command.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

public class BeisiEaxDelegate extends BaseExaDelegate {

    public BeisiEaxDelegate(HSEaxView targetView) {
        super(targetView);
        // Field initialisers run after super(targetView) returns but before this line, so exaMode
        // is already non-null when it is stored. The handler is registered before the query is
        // sent.
        mCacheMap.put(Type.BEI_SI.GET_EXA_MODE, exaMode);
        HBManager.sendCmd(BeisiCmdWrapper.getExaMode());
    }

    IAction<ExaMode> exaMode = new IAction<ExaMode>() {
        @Override
        public void handlerMessage(ExaMode msg) {
            // false stops the view from calling the delegate again, so a mode the headset reports
            // is shown but not sent back to it as a set command.
            mView.onExaModeChanged(msg, false);
        }
    };

    @Override
    public void onExaModeChanged(ExaMode mode) {
        super.onExaModeChanged(mode);
        HBManager.sendCmd(BeisiCmdWrapper.setExaMode(mode, 0xFF));
    }

}

/*
 * Drives the EXA card for the Zlsy device family. The constructor registers two handlers: one
 * applies the mode from the full device-info reply, and one hides the card when noise-down is not
 * listed as supported. User changes are sent as a set command without the base class log.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

public class ZlsyEaxDelegate extends BaseExaDelegate {
    public ZlsyEaxDelegate(HSEaxView targetView) {
        super(targetView);
        mCacheMap.put(Type.ZLSY.GET_ALL_DEVICE_INFO, deviceAllInfo);
        mCacheMap.put(Type.ZLSY.GET_SUPPORT_FUNCTION, supportFunction);
    }

    /**
     * A reply with no mode is shown as NORMAL. false keeps the reported mode from being sent back
     * as a command.
     */
    final IAction<ReadHandler.DeviceAllInfo> deviceAllInfo = deviceAllInfo -> {
        ExaMode exaMode = deviceAllInfo.mode;
        if (deviceAllInfo.mode == null) {
            exaMode = ExaMode.NORMAL;
        }
        mView.onExaModeChanged(exaMode, false);
    };

    final IAction<ReadHandler.SupportFunction> supportFunction = supportFunction -> {
        // The card is only hidden here and never shown again by this delegate.
        if (!supportFunction.isSupportType(ReadHandler.SupportFunction.Type.NOISE_DOWN)) {
            mView.setVisibility(View.GONE);
        }
    };

    /**
     * This does not call super, so user changes are sent without the base class log line.
     */
    @Override
    public void onExaModeChanged(ExaMode mode) {
        HBManager.sendCmd(ZlsyCmdWrapper.setExaMode(mode));
    }

}

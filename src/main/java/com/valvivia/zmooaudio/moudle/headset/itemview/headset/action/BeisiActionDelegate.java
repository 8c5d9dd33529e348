/*
 * Links the BEI_SI in-ear and mode replies to two switches on the shared list view. The
 * constructor puts two actions into the inherited mCacheMap, keyed by the reply type each one
 * handles. It then makes those two switches visible and sends the two matching get commands, so
 * the switches start hidden-or-stale until replies arrive.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.action;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.Mode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

public class BeisiActionDelegate extends BaseActionDelegate<HsActionListView> {

    private final IAction<Boolean> inEarEnable = enabled -> {
        mView.msgItemInEarTouch.setSwSelector(enabled);
    };

    /**
     * The mode reply becomes a boolean: only Mode.LOW_LATENCY checks the switch, and any other
     * mode unchecks it.
     */
    private final IAction<Mode> lowLatency = mode -> {
        mView.msgItemLowLatency.setSwSelector(mode == Mode.LOW_LATENCY);
    };

    public BeisiActionDelegate(HsActionListView view) {
        super(view);

        // Both actions are registered before the get commands below are sent.
        mCacheMap.put(Type.BEI_SI.GET_IN_EAR_ENABLE, inEarEnable);
        mCacheMap.put(Type.BEI_SI.GET_MODE, lowLatency);

        mView.msgItemInEarTouch.setVisibility(View.VISIBLE);
        mView.msgItemLowLatency.setVisibility(View.VISIBLE);

        HBManager.sendCmd(BeisiCmdWrapper.getInEarEnable());
        HBManager.sendCmd(BeisiCmdWrapper.getMode());
    }
}

/*
 * Fills the gesture list for the Beisi headset family. The constructor registers a handler for
 * key-setting replies, then requests the double, triple and long-press settings with one command
 * each.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

public class BeisiGestureModeDelegate extends BaseActionDelegate<HSGestureModeView> {

    /**
     * Appends one row per reply, so the three requests yield at most three rows under the header.
     */
    final IAction<BeiSiDataHandler.KeyEventSetting> getKeySetting = data -> {
        mView.mAdapter.addData(data);
    };

    public BeisiGestureModeDelegate(HSGestureModeView view) {
        super(view);
        // The handler is already in mCacheMap before any request is sent.
        mCacheMap.put(Type.BEI_SI.GET_KEY_SETTING, getKeySetting);
        HBManager.sendCmd(BeisiCmdWrapper.getKeySetting(KeyEvent.DOUBLE_CLICK));
        HBManager.sendCmd(BeisiCmdWrapper.getKeySetting(KeyEvent.TRIPLE_CLICK));
        HBManager.sendCmd(BeisiCmdWrapper.getKeySetting(KeyEvent.LONG_CLICK));
    }

}

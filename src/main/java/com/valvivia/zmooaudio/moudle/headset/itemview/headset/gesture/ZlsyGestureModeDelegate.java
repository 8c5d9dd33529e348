/*
 * Registers a handler that appends the key event settings from the all-device-info reply to the
 * gesture list. This delegate sends no request of its own.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;

public class ZlsyGestureModeDelegate extends BaseActionDelegate<HSGestureModeView> {
    public ZlsyGestureModeDelegate(HSGestureModeView view) {
        super(view);
        mCacheMap.put(Type.ZLSY.GET_ALL_DEVICE_INFO, deviceAllInfo);
    }

    /**
     * Instance field initializers run after super and before the rest of the constructor body, so
     * deviceAllInfo is already set when it is put into mCacheMap.
     */
    final IAction<ReadHandler.DeviceAllInfo> deviceAllInfo = data -> {
        mView.mAdapter.addData(data.keyEventSettings);
    };
}

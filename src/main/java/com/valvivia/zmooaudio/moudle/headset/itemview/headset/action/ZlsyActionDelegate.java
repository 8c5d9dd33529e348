package com.valvivia.zmooaudio.moudle.headset.itemview.headset.action;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

/**
 * Settings rows for ZLSY headsets: game mode and shake to switch song.
 */
public class ZlsyActionDelegate extends BaseActionDelegate<HsActionListView> {

    /**
     * One all-device-info reply sets both switches at once.
     */
    final IAction<ReadHandler.DeviceAllInfo> deviceAllInfo = deviceAllInfo -> {
        logger.d(" 回调", deviceAllInfo);
        mView.msgItemGameMode.setSwSelector(deviceAllInfo.gameModeEnable);
        mView.msgItemShakeSwitchSong.setSwSelector(deviceAllInfo.shakeSwitchSongEnable);
    };

    public ZlsyActionDelegate(HsActionListView view) {
        super(view);

        // No read command is sent here, so both switches keep their layout state until an all-info
        // reply arrives.
        mCacheMap.put(Type.ZLSY.GET_ALL_DEVICE_INFO, deviceAllInfo);

        mView.msgItemGameMode.setVisibility(View.VISIBLE);
        mView.msgItemShakeSwitchSong.setVisibility(View.VISIBLE);

        // Listeners are attached only when this delegate is built, and each toggle by the user
        // sends its own ZLSY command with the new state. A switch set from an all-info reply (not
        // pressed) sends nothing.
        mView.msgItemGameMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) HBManager.sendCmd(ZlsyCmdWrapper.setGameMode(isChecked));
        });

        mView.msgItemShakeSwitchSong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) HBManager.sendCmd(ZlsyCmdWrapper.setShakeSwitchSong(isChecked));
        });
    }
}

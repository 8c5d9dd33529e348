/*
 * Sends the chosen spatial sound mode to the device and applies the device's own reports. init
 * registers two handlers in mCacheMap, one for mode reports and one for the Bluetooth connection
 * state. It also sets visibility from whether the function list supports SOUND_MODE, and
 * onDataChanged repeats that check when the list changes.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.spatialsound;

import android.view.View;

import com.valvivia.zmooaudio.bean.eventbus.SpatialSoundModeUploadData;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.SpatialSoundModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class ZycxSpatialSoundModeDelegate extends BaseSpatialSoundModeDelegate {

    public ZycxSpatialSoundModeDelegate(HsSpatialSoundModeView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // Handlers are registered whether or not the feature is supported at init, so replies are
        // handled once onDataChanged below shows the view.
        mCacheMap.put(Type.G9HeadSet.SPATIAL_SOUND_MODE, spatialSoundModeIAction);
        mCacheMap.put(Type.G9HeadSet.BT_CONNECT_STATE, BtConnectStatus);
        if (ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.SOUND_MODE)) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList functionList) {
        super.onDataChanged(functionList);
        UiUtil.setVisibility(mView, functionList.isSupport(ParserUtil.Function.SOUND_MODE));
    }

    /**
     * Device mode reports update the stored mode first, so a later click on the same mode counts
     * as no change and sends nothing.
     */
    final IAction<SpatialSoundModeUploadData> spatialSoundModeIAction = new IAction<SpatialSoundModeUploadData>() {

        @Override
        public void handlerMessage(SpatialSoundModeUploadData data) {
            spatialSoundMode = data.getData();
            mView.onSpatialSoundModeChanged(data.getData(), false);
            // Only reports flagged as uploads show the GIF and start the 3000 ms lock-out, as a
            // user click does.
            if (data.isUpload()) {
                mView.showGifView(data.getData());
                mView.disableOthersButton(spatialSoundMode);
            }
            logger.d("spatialSoundModeIAction:", data);
        }
    };

    /**
     * Stores the flag before calling resetOtherStatus, which reads it through isBtConnected; if no
     * mode has been reported yet, all buttons take the unselected style.
     */
    final IAction<Boolean> BtConnectStatus = btConnected -> {
        isBtConnected = btConnected;
        mView.resetOtherStatus(spatialSoundMode);
        logger.d("btConnectStatus:", btConnected);
    };

    @Override
    public boolean onSpatialSoundModeChanged(SpatialSoundMode mode) {
        // A repeat of the current mode returns false, which sends no command and leaves the other
        // buttons enabled.
        if (spatialSoundMode == mode) {
            return false;
        }
        super.onSpatialSoundModeChanged(mode);
        spatialSoundMode = mode;
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new SpatialSoundModeParamSet(mode)));
        return true;
    }

}

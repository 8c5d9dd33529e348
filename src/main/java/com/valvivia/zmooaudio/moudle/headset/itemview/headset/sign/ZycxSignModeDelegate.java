/*
 * Links the sign-mode row to the headset: it registers handlers for mode reports and Bluetooth
 * connection state, shows the row only when the device's function list supports the sign mode, and
 * sends a parameter command when the user picks a new mode.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sign;

import android.view.View;

import com.valvivia.zmooaudio.bean.eventbus.SignModeUploadData;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.SignModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ui.UiUtil;

public class ZycxSignModeDelegate extends BaseSignModeDelegate {

    public ZycxSignModeDelegate(HsSignModeView view) {
        super(view);
    }

    /**
     * Stores the reported mode before updating the view, so a later click on that mode is refused;
     * only reports flagged as uploads also show the gif and lock the other buttons.
     */
    final IAction<SignModeUploadData> signModeIAction = new IAction<SignModeUploadData>() {
        @Override
        public void handlerMessage(SignModeUploadData signModeUploadData) {
            signMode = signModeUploadData.getData();
            mView.onSignModeChanged(signModeUploadData.getData(), false);
            if (signModeUploadData.isUpload()) {
                mView.showGifView(signModeUploadData.getData());
                mView.disableOthersButton(signModeUploadData.getData());
            }
        }
    };

    /**
     * Stores the flag before resetOtherStatus, which reads it through isBtConnected.
     */
    final IAction<Boolean> btConnectStatus = (action) -> {
        this.isBtConnected = action;
        mView.resetOtherStatus(signMode);
    };

    @Override
    public void init() {
        super.init();
        // Handlers are registered first, so replies are handled even if the row hides now and
        // shows later; the row shows only when the device lists SIGN_MODE.
        mCacheMap.put(Type.G9HeadSet.SIGN_MODE, signModeIAction);
        mCacheMap.put(Type.G9HeadSet.BT_CONNECT_STATE, btConnectStatus);
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.SIGN_MODE)) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList functionList) {
        super.onDataChanged(functionList);
        // Keeps visibility in step with function lists that arrive after init.
        UiUtil.setVisibility(mView, functionList.isSupport(ParserUtil.Function.SIGN_MODE));
    }

    @Override
    public boolean onSignModeChanged(SignMode mode) {
        // Picking the current mode sends nothing and returns false, so the view does not lock the
        // buttons.
        if (signMode == mode) {
            return false;
        }
        super.onSignModeChanged(mode);
        // The stored mode is updated by the super call before the command goes out.
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new SignModeParamSet(mode)));
        return true;
    }
}

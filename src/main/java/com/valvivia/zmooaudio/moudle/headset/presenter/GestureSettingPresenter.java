/*
 * Sends headset button-to-function assignments and hides the loading indicator when the headset
 * confirms. Beisi gets a whole setting with both sides through the first method. ZLSY and ZYCX go
 * through the second method, one side per call. The presenter registers with the default EventBus
 * in onCreated and unregisters in onDestroy, and in between it receives replies on the main
 * thread.
 */
package com.valvivia.zmooaudio.moudle.headset.presenter;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.KeyEventParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureSettingPresenter extends BasePresenter<IBaseView> {
    /**
     * Beisi only; for other families the call does nothing.
     */
    public void onKeyEventSettingChanged(BeiSiDataHandler.KeyEventSetting eventSetting) {
        logger.d("onKeyEventSettingChanged", eventSetting);
        if (isBeisi()) {
            HBManager.sendCmd(BeisiCmdWrapper.setKeySetting(eventSetting.keyEvent, eventSetting.left, eventSetting.right));
        }
    }

    /**
     * Beisi is not handled here; it uses the overload above.
     */
    public void onKeyEventSettingChanged(KeyEvent keyEvent, KeyFunction func, boolean isLeft) {
        if (isZlsy()) {
            HBManager.sendCmd(ZlsyCmdWrapper.setKeySetting(isLeft, keyEvent, func));
        } else if (isZycx()) {
            // Only the chosen side is assigned. The other side field is not set here, so the ZYCX
            // param set gets that side as a new KeyEventSetting holds it.
            BeiSiDataHandler.KeyEventSetting eventSetting = new BeiSiDataHandler.KeyEventSetting();
            eventSetting.keyEvent = keyEvent;
            if (isLeft) {
                eventSetting.left = func;
            } else {
                eventSetting.right = func;
            }
            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new KeyEventParamSet(eventSetting)));
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage event) {
        ICmdRemark remark = event.getRemark();
        // A message without a remark cannot be matched, so it is ignored.
        if (remark == null) return;
        // Only Beisi and ZLSY key-setting replies from a headset close the loading view. Every
        // other message leaves it open.
        if (event.isHeadSet() && (remark == Type.BEI_SI.SET_KEY_EVENT || remark == Type.ZLSY.SET_KEY_SETTING)) {
            getView().dismissLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreated, so the bus no longer holds this presenter.
        EventBus.getDefault().unregister(this);
    }
}

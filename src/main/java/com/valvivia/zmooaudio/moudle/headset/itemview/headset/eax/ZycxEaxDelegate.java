/*
 * Drives the EXA card for the Zycx family from the function list held by the shared Zycx handler.
 * init registers the mode-reply handler, hides the card if EXA is unsupported, and otherwise shows
 * or hides each button and the switch by the listed modes. onDataChanged repeats that visibility
 * work when the function list changes. User changes are logged by the base class and then sent as
 * an EXA parameter set.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.ExaParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.List;

public class ZycxEaxDelegate extends BaseExaDelegate {
    public ZycxEaxDelegate(HSEaxView targetView) {
        super(targetView);
    }

    @Override
    public void init() {
        super.init();
        // The mode handler is registered first, so mode replies are handled even if the card
        // hides now and shows later.
        mCacheMap.put(Type.G9HeadSet.GET_EXA_MODE, exaMode);
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.EXA_MODE)) {
            mView.setVisibility(View.GONE);
            return;
        }
        // An empty list means the modes are unknown. The buttons keep their visibility and the
        // switch is shown off.
        List<ParserUtil.ExaMode> list = ZycxHeadSetDataHandler.INSTANCE.functionList.getExaModes();
        if (!list.isEmpty()) {
            UiUtil.setVisibility(mView.btnNoiseDown, list.contains(ParserUtil.ExaMode.NOISE_DOWN));
            UiUtil.setVisibility(mView.btnNoBlock, list.contains(ParserUtil.ExaMode.NO_BLOCK));
            // Without NORMAL the card can never be off, so the switch is forced on and hidden. A
            // programmatic check only makes the buttons clickable.
            if (!list.contains(ParserUtil.ExaMode.NORMAL)) {
                mView.swSelector.setChecked(true);
                UiUtil.setVisibility(mView.swSelector, false);
            } else {
                mView.swSelector.setChecked(false);
                UiUtil.setVisibility(mView.swSelector, true);
            }
        } else {
            mView.swSelector.setChecked(false);
            UiUtil.setVisibility(mView.swSelector, true);
        }
    }

    @Override
    public void onDataChanged(ParserUtil.FunctionList msg) {
        super.onDataChanged(msg);
        // The whole card follows support in msg, so an update can show a card that init hid.
        UiUtil.setVisibility(mView, msg.isSupport(ParserUtil.Function.EXA_MODE));
        // The mode list is read from the shared handler, not from msg. Unlike init, an empty list
        // changes nothing here, and a listed NORMAL shows the switch without resetting its checked
        // state.
        List<ParserUtil.ExaMode> list = ZycxHeadSetDataHandler.INSTANCE.functionList.getExaModes();
        if (!list.isEmpty()) {
            UiUtil.setVisibility(mView.btnNoiseDown, list.contains(ParserUtil.ExaMode.NOISE_DOWN));
            UiUtil.setVisibility(mView.btnNoBlock, list.contains(ParserUtil.ExaMode.NO_BLOCK));
            if (!list.contains(ParserUtil.ExaMode.NORMAL)) {
                mView.swSelector.setChecked(true);
                UiUtil.setVisibility(mView.swSelector, false);
            } else {
                UiUtil.setVisibility(mView.swSelector, true);
            }
        }
    }

    IAction<ParserUtil.ExaMode> exaMode = new IAction<ParserUtil.ExaMode>() {
        @Override
        public void handlerMessage(ParserUtil.ExaMode e) {
            // NORMAL is the default, so any constant not matched below is also shown as NORMAL.
            ExaMode temp = ExaMode.NORMAL;
            switch (e) {
                case NORMAL:
                    break;
                case NO_BLOCK:
                    temp = ExaMode.NO_BLOCK;
                    break;
                case NOISE_DOWN:
                    temp = ExaMode.NOISE_DOWN;
                    break;
            }
            // false marks the mode as reported by the headset, so the view does not send it back.
            mView.onExaModeChanged(temp, false);
        }
    };

    @Override
    public void onExaModeChanged(ExaMode mode) {
        super.onExaModeChanged(mode);
        // The mode goes out wrapped in an EXA parameter set rather than as a dedicated mode
        // command.
        ExaParamSet exaParamSet = new ExaParamSet(mode);
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(exaParamSet));
    }
}

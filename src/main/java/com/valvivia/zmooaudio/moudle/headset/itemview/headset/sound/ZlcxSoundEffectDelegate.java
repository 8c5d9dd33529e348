/*
 * Delegate for the isZycx branch that fits the view to the function list in ZycxHeadSetDataHandler
 * and sends effect changes as a param-set command. init stores the handler under
 * GET_PANORAMIC_SOUND. It then either hides the whole view or shows only the supported effect
 * buttons and sets up the switch. onDataChanged repeats those steps for a new FunctionList.
 * Stored-action callbacks reach the view with isFocusSend false, and user choices come back
 * through onSoundEffectChanged.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.PanoramicSoundParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ZlcxSoundEffectDelegate extends BaseSoundEffectDelegate {
    public ZlcxSoundEffectDelegate(HSSoundEffectView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // The handler is registered first, so replies are handled even if the view hides now and
        // shows later.
        mCacheMap.put(Type.G9HeadSet.GET_PANORAMIC_SOUND, soundChanged);
        // Without SOUND_EFFECT support the whole view is hidden.
        if (!ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.SOUND_EFFECT)) {
            mView.setVisibility(View.GONE);
            return;
        }

        // Same list and isTp100Special override that HSSoundEffectView.onSoundTypeChanged uses, so
        // the visible buttons match the effects it accepts.
        List<PanoramicSound> panoramicSoundList = ZycxHeadSetDataHandler.INSTANCE.functionList.getPanoramicSounds();

        if (ConnectDeviceInfoUtils.isTp100Special()) {
            panoramicSoundList = new ArrayList<>();
            panoramicSoundList.add(PanoramicSound.NORMAL);
            panoramicSoundList.add(PanoramicSound.MUSIC);
            panoramicSoundList.add(PanoramicSound.CINEMA);
            panoramicSoundList.add(PanoramicSound.GAME);
        }

        // Example: a list of MUSIC and GAME hides the cinema button, and since NORMAL is absent
        // the switch is checked and hidden, so an effect stays on.
        if (!panoramicSoundList.isEmpty()) {
            UiUtil.setVisibility(mView.btnEffectMusic, panoramicSoundList.contains(PanoramicSound.MUSIC));
            UiUtil.setVisibility(mView.btnEffectCinema, panoramicSoundList.contains(PanoramicSound.CINEMA));
            UiUtil.setVisibility(mView.btnEffectGame, panoramicSoundList.contains(PanoramicSound.GAME));

            // 不支持普通音效时，开关保持打开并隐藏
            if (!panoramicSoundList.contains(PanoramicSound.NORMAL)) {
                mView.swSelector.setChecked(true);
                UiUtil.setVisibility(mView.swSelector, false);
            } else {
                mView.swSelector.setChecked(false);
                UiUtil.setVisibility(mView.swSelector, true);
            }
        } else {
            // An empty list leaves the button visibility as it was and shows the switch unchecked.
            mView.swSelector.setChecked(false);
            UiUtil.setVisibility(mView.swSelector, true);
        }
        // Set on every successful pass, so a view hidden by an earlier call is shown again once
        // SOUND_EFFECT is supported.
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes reported effects with isFocusSend false, so they update the display without being
     * sent back.
     */
    final IAction<PanoramicSound> soundChanged = new IAction<PanoramicSound>() {
        @Override
        public void handlerMessage(PanoramicSound panoramicSound) {
            mView.onSoundTypeChanged(panoramicSound, false);
        }
    };

    /**
     * Same steps as init, but reads from the passed functionList instead of the shared handler,
     * and does not store the handler again.
     */
    @Override
    public void onDataChanged(ParserUtil.FunctionList functionList) {
        super.onDataChanged(functionList);
        if (!functionList.isSupport(ParserUtil.Function.SOUND_EFFECT)) {
            mView.setVisibility(View.GONE);
            return;
        }

        List<PanoramicSound> panoramicSoundList = functionList.getPanoramicSounds();

        // The override still applies here, so the passed list is ignored when isTp100Special() is
        // true.
        if (ConnectDeviceInfoUtils.isTp100Special()) {
            panoramicSoundList = new ArrayList<>();
            panoramicSoundList.add(PanoramicSound.NORMAL);
            panoramicSoundList.add(PanoramicSound.MUSIC);
            panoramicSoundList.add(PanoramicSound.CINEMA);
            panoramicSoundList.add(PanoramicSound.GAME);
        }

        if (!panoramicSoundList.isEmpty()) {
            UiUtil.setVisibility(mView.btnEffectMusic, panoramicSoundList.contains(PanoramicSound.MUSIC));
            UiUtil.setVisibility(mView.btnEffectCinema, panoramicSoundList.contains(PanoramicSound.CINEMA));
            UiUtil.setVisibility(mView.btnEffectGame, panoramicSoundList.contains(PanoramicSound.GAME));

            // 不支持普通音效时，开关保持打开并隐藏
            if (!panoramicSoundList.contains(PanoramicSound.NORMAL)) {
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
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * After the base logging, wraps the effect in a PanoramicSoundParamSet and sends it through
     * ZYCXHeadsetCmdWrapper.paramSet.
     */
    @Override
    public void onSoundEffectChanged(PanoramicSound panoramicSound) {
        super.onSoundEffectChanged(panoramicSound);
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new PanoramicSoundParamSet(panoramicSound)));
    }
}

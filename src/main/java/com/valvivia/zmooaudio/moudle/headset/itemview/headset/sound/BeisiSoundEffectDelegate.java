/*
 * Delegate for the Beisi branch. Its constructor shows the view, stores soundChanged in mCacheMap
 * under Type.BEI_SI.GET_PANORAMIC_SOUND, and then asks for the current effect. soundChanged passes
 * an effect to the view with isFocusSend false, so the display changes and nothing is sent back. A
 * user's choice is logged by the base class and then sent as a set command.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound;

import android.view.View;

import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

public class BeisiSoundEffectDelegate extends BaseSoundEffectDelegate {

    public BeisiSoundEffectDelegate(HSSoundEffectView view) {
        super(view);
        mView.setVisibility(View.VISIBLE);
        // Field initializers such as soundChanged run right after super(view) returns, so the
        // action stored here is already set.
        mCacheMap.put(Type.BEI_SI.GET_PANORAMIC_SOUND, soundChanged);
        HBManager.sendCmd(BeisiCmdWrapper.getPanoramicSound());
    }

    final IAction<PanoramicSound> soundChanged = new IAction<PanoramicSound>() {
        @Override
        public void handlerMessage(PanoramicSound panoramicSound) {
            mView.onSoundTypeChanged(panoramicSound, false);
        }
    };

    @Override
    public void onSoundEffectChanged(PanoramicSound panoramicSound) {
        super.onSoundEffectChanged(panoramicSound);
        HBManager.sendCmd(BeisiCmdWrapper.setPanoramicSound(panoramicSound));
    }
}

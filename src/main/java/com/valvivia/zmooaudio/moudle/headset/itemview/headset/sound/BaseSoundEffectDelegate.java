/*
 * Base delegate for the sound-effect view; its onSoundEffectChanged only logs the chosen effect,
 * and subclasses call it before sending their own command.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound;

import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;

public class BaseSoundEffectDelegate extends BaseActionDelegate<HSSoundEffectView> {
    public BaseSoundEffectDelegate(HSSoundEffectView view) {
        super(view);
    }

    /**
     * Called by HSSoundEffectView only when isFocusSend is true, so device-reported effects never
     * reach it.
     */
    public void onSoundEffectChanged(PanoramicSound panoramicSound) {
        logger.d("onSoundEffectChanged", panoramicSound);
    }

}

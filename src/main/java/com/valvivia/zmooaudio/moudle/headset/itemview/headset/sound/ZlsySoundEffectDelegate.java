/*
 * Delegate that offers no effect control: its constructor only hides the whole sound-effect view.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.sound;

import android.view.View;

public class ZlsySoundEffectDelegate extends BaseSoundEffectDelegate {

    public ZlsySoundEffectDelegate(HSSoundEffectView view) {
        super(view);
        mView.setVisibility(View.GONE);
    }
}

/*
 * Keeps the last known spatial sound mode and Bluetooth connection flag for
 * HsSpatialSoundModeView, which subclasses update.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.spatialsound;

import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;

public class BaseSpatialSoundModeDelegate extends BaseActionDelegate<HsSpatialSoundModeView> {

    protected SpatialSoundMode spatialSoundMode;
    protected boolean isBtConnected = false;

    public BaseSpatialSoundModeDelegate(HsSpatialSoundModeView view) {
        super(view);
    }

    public boolean isBtConnected() {
        return isBtConnected;
    }

    /**
     * Returning true tells the view to go on and disable the other mode buttons; an override may
     * return false to skip that.
     */
    public boolean onSpatialSoundModeChanged(SpatialSoundMode mode) {
        logger.d("onSpatialSoundModeChanged", mode);
        spatialSoundMode = mode;
        return true;
    }
}

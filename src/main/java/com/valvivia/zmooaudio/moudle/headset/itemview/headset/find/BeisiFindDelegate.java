/*
 * Sends the requested find mode to the device through BeisiCmdWrapper on find and stop, then
 * mirrors that mode in the view's animation; the view is made visible on construction.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.find;

import android.view.View;

import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

public class BeisiFindDelegate extends BaseFindDelegate {

    public BeisiFindDelegate(HSFindHsView view) {
        super(view);
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void find(FindMode findMode) {
        super.find(findMode);
        HBManager.sendCmd(BeisiCmdWrapper.findDevice(findMode));

        // The animation gets the same mode, so only the targeted side's ring flag and animation
        // change.
        mView.startAnimation(findMode, true);
    }

    @Override
    public void stopFind(FindMode findMode) {
        super.stopFind(findMode);
        HBManager.sendCmd(BeisiCmdWrapper.stopFindDevice(findMode));

        mView.startAnimation(findMode, false);
    }
}

/*
 * Starts or stops finding with commands that take no side, ignoring the requested mode, and keeps
 * the view visible.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.find;

import android.view.View;

import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

public class ZlsyFindDelegate extends BaseFindDelegate {

    public ZlsyFindDelegate(HSFindHsView view) {
        super(view);
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void find(FindMode findMode) {
        super.find(findMode);
        HBManager.sendCmd(ZlsyCmdWrapper.findDevice());

        // Animates BOTH whatever the mode, so a left tap also sets RRing true; a following right
        // tap then toggles RRing to false and stops both.
        mView.startAnimation(FindMode.BOTH, true);
    }

    @Override
    public void stopFind(FindMode findMode) {
        super.stopFind(findMode);
        HBManager.sendCmd(ZlsyCmdWrapper.stopFindDevice());

        mView.startAnimation(FindMode.BOTH, false);
    }
}

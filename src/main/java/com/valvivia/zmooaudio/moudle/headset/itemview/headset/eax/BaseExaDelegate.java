/*
 * Base for the per-device delegates of the EXA mode card. It fixes HSEaxView as the delegate's
 * view type. Its onExaModeChanged only logs, and subclasses add the command they send to the
 * headset.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eax;

import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;

public class BaseExaDelegate extends BaseActionDelegate<HSEaxView> {

    public BaseExaDelegate(HSEaxView targetView) {
        super(targetView);
    }

    /**
     * HSEaxView calls this only for a user-initiated change. Overrides that call super keep this
     * log line.
     */
    public void onExaModeChanged(ExaMode mode) {
        logger.d("onExaModeChanged", mode);
    }


}

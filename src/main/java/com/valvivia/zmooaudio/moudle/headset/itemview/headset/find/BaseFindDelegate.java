/*
 * Base find delegate for HSFindHsView; find and stopFind do nothing here, so subclasses supply the
 * device commands and animation updates.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.find;

import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;

public class BaseFindDelegate extends BaseActionDelegate<HSFindHsView> {

    public BaseFindDelegate(HSFindHsView view) {
        super(view);
    }

    public void find(FindMode findMode) {

    }

    public void stopFind(FindMode findMode) {

    }
}

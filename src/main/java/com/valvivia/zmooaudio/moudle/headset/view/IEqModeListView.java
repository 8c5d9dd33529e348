/*
 * Screen contract for the EQ mode list, refreshed with either built-in or custom EQ data.
 */
package com.valvivia.zmooaudio.moudle.headset.view;

import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public interface IEqModeListView extends IBaseView {
    void refreshInfo(EQType type);
    void refreshAdapter(EQType type);
    void refreshCustomInfo(EqCustomInfo customInfo);
    EQType getDefaultEqType();
}

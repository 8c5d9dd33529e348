/*
 * Keeps the EQ mode list screen in step with the headset's EQ type and applies a built-in type the
 * user picks. A custom type is shown through the first saved custom entry marked as checked.
 * Picking a built-in type clears every checked flag in storage and then sends the type to the
 * headset. A later refresh with a custom type then finds no checked entry and falls back to the
 * view's default type.
 */
package com.valvivia.zmooaudio.moudle.headset.presenter;

import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.headset.view.IEqModeListView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.EqModeParamSet;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import java.util.ArrayList;
import java.util.List;

public class EqModeListPresenter extends BasePresenter<IEqModeListView> {

    @Override
    public void onCreated() {
        super.onCreated();
    }

    public void onEqTypeRefreshed(EQType eqType) {
        getView().refreshAdapter(eqType);
        EqCustomInfo customInfo = getCustomEqInfo(eqType);
        // null covers both a non-custom type and a custom type with no checked saved entry. In
        // both cases the view's default EQ type is shown, not eqType itself.
        if (customInfo == null) {
            getView().refreshInfo(getView().getDefaultEqType());
        } else {
            getView().refreshCustomInfo(customInfo);
        }
    }

    private EqCustomInfo getCustomEqInfo(EQType eqType) {
        if (!eqType.isCustomEqType()) {
            return null;
        }
        EqCustomInfo customInfo = null;
        List<EqCustomInfo> infoList = new ArrayList<>();
        infoList.addAll(SpManager.getEqCustomInfo());
        for (EqCustomInfo info : infoList) {
            // The first checked entry wins; any later checked entries are ignored.
            if (info.isChecked()) {
                customInfo = info;
                break;
            }
        }
        return customInfo;
    }

    public void onLocalEQTypeSelected(EQType eqType) {
        getView().refreshAdapter(eqType);
        List<EqCustomInfo> eqCustomInfo = SpManager.getEqCustomInfo();
        for (EqCustomInfo customInfo : eqCustomInfo) {
            customInfo.setChecked(false);
        }
        // The flags are cleared and written back before the command is sent, so storage no longer
        // marks any custom preset as active.
        SpManager.setEqCustomInfo(eqCustomInfo);
        getView().refreshInfo(eqType);
        // 设置实体EQ
        if (isBeisi()) {
            HBManager.sendCmd(BeisiCmdWrapper.setEqMode(eqType));
        } else  if(isZlsy()) {
            HBManager.sendCmd(ZlsyCmdWrapper.setEqMode(eqType));
        } else  if (isZycx()) {
            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.paramSet(new EqModeParamSet(eqType)));
        }
    }
}

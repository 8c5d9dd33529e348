/*
 * Drives the EQ view for one device family. It registers a handler for the get-EQ-mode reply and
 * asks for the current mode on construction. It labels each type from a string-array resource and
 * sends either a preset or the selected custom EQ. Cycling covers every EQType value, the same as
 * the base class.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;

import java.util.ArrayList;
import java.util.List;

public class BeisiEqModeDelegate extends BaseEQModeDelegate {

    /**
     * The reply handler passes the type the device reports to the view, so the label follows the
     * headset.
     */
    IAction<EQType> eqType = new IAction<EQType>() {
        @Override
        public void handlerMessage(EQType eqType) {
            mView.onEqTypeChanged(eqType);
        }
    };

    public BeisiEqModeDelegate(HSEqModeView view) {
        super(view);
        // The handler is registered before the request goes out, so it is already in place when
        // the reply is dispatched.
        mCacheMap.put(Type.BEI_SI.GET_EQ_MODE, eqType);
        HBManager.sendCmd(BeisiCmdWrapper.getEqMode());
    }

    @Override
    public EQType switch2Last(EQType curr) {
        return super.getLast(curr, EQType.values());
    }

    @Override
    public EQType switch2Next(EQType curr) {
        return super.getNext(curr, EQType.values());
    }

    @Override
    public String getText(EQType eqType) {
        String[] arrs = mView.getContext().getResources().getStringArray(R.array.arr_eq_type);
        // Keys at or past the end of arr_eq_type fall back to the last label. With 10 labels, key
        // 12 shows arrs[9].
        if (eqType.getKey() >= arrs.length) {
            return arrs[arrs.length - 1];
        }
        return arrs[eqType.getKey()];
    }

    @Override
    public void sendEqCommand(EQType type) {
        // For a custom type, the first stored custom preset marked checked is sent, or
        // EqCustomInfo.empty() if none is checked.
        if (type.isCustomEqType()) {
            List<EqCustomInfo> infos = new ArrayList<>();
            infos.addAll(SpManager.getEqCustomInfo());

            EqCustomInfo checkedEqCustomInfo = EqCustomInfo.empty();
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).isChecked()) {
                    checkedEqCustomInfo = infos.get(i);
                    break;
                }
            }
            HBManager.sendCmd(BeisiCmdWrapper.setCustomEqMode(checkedEqCustomInfo));
            return;
        }
        HBManager.sendCmd(BeisiCmdWrapper.setEqMode(type));
    }
}

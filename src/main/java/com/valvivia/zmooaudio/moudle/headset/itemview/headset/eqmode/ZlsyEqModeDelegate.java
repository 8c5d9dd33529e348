/*
 * Handles EQ for another device family. It learns the current mode from the all-device-info reply
 * instead of a dedicated request. It cycles only through the types that ZlsyParser lists, labels
 * them from arr_eq_type, and sends preset or custom EQ commands through ZlsyCmdWrapper.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.eqmode;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;

import java.util.ArrayList;
import java.util.List;

public class ZlsyEqModeDelegate extends BaseEQModeDelegate {

    /**
     * The info reply may carry no EQ type, and in that case the view keeps its current label.
     */
    final IAction<ReadHandler.DeviceAllInfo> deviceAllInfo = deviceAllInfo -> {
        if (deviceAllInfo.eqType != null) {
            mView.onEqTypeChanged(deviceAllInfo.eqType);
        }
    };

    public ZlsyEqModeDelegate(HSEqModeView view) {
        super(view);
        // This class sends no request; the handler acts when an all-device-info reply arrives.
        mCacheMap.put(Type.ZLSY.GET_ALL_DEVICE_INFO, deviceAllInfo);
    }

    @Override
    public EQType switch2Last(EQType curr) {
        // The list is rebuilt on every tap and turned into an array for the base search. A curr
        // that is not in the list moves to its last entry here, or to its second entry in
        // switch2Next.
        List<EQType> eqTypes = EQType.ZlsyParser.getAllKeys();
        EQType val = super.getLast(curr, eqTypes.toArray(new EQType[eqTypes.size()]));
        logger.d("switch2Last", val);
        return val;
    }

    @Override
    public EQType switch2Next(EQType curr) {
        List<EQType> eqTypes = EQType.ZlsyParser.getAllKeys();
        EQType val = super.getNext(curr, eqTypes.toArray(new EQType[eqTypes.size()]));
        logger.d("switch2Next", val);
        return val;
    }

    @Override
    public String getText(EQType eqType) {
        String[] arrs = mView.getContext().getResources().getStringArray(R.array.arr_eq_type);
        // Keys at or past the array length show the last label.
        if (eqType.getKey() >= arrs.length) {
            return arrs[arrs.length - 1];
        }
        return arrs[eqType.getKey()];
    }

    @Override
    public void sendEqCommand(EQType type) {
        // Sends the first stored custom preset that is checked, or EqCustomInfo.empty() if none is
        // checked.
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
            HBManager.sendCmd(ZlsyCmdWrapper.setCustomEqMode(checkedEqCustomInfo));
            return;
        }
        HBManager.sendCmd(ZlsyCmdWrapper.setEqMode(type));
    }
}

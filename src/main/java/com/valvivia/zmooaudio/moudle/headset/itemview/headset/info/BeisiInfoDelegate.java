/*
 * Feeds the info card for the Beisi family. The constructor registers battery and firmware reply
 * handlers, then requests the firmware version and the battery once. The battery handler
 * re-requests battery while either side reads 0 and, once retries stop, records the connected side
 * in mode. The firmware handler shows one version line when both sides match and two lines
 * otherwise.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.info;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.ConnectMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.BeisiCmdWrapper;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.List;

public class BeisiInfoDelegate extends BaseActionDelegate<HSInfoView> {
    private ConnectMode mode;
    private int requestCount = 0;
    private boolean isRequestFor3Time = false;

    public BeisiInfoDelegate(HSInfoView view) {
        super(view);
        mCacheMap.put(Type.Common.BATTERY, battery);
        mCacheMap.put(Type.Common.FIRM_WARE_VERSION, firmWareInfo);
        HBManager.sendCmd(BeisiCmdWrapper.getFirmwareVersion());
        HBManager.sendCmd(BeisiCmdWrapper.getBattery());
    }

    final IAction<List<BeiSiDataHandler.BatteryInfo>> battery = data -> {

        // Index 0 is left and index 1 is right, so the reply must hold at least two entries.
        BeiSiDataHandler.BatteryInfo left = data.get(0);
        BeiSiDataHandler.BatteryInfo right = data.get(1);
        if (left.battery == 0 || right.battery == 0) {
            // With consecutive zero replies, the 1st posts a retry (count 1). The 2nd resets the
            // count once via isRequestFor3Time and posts a retry (count 1). The 3rd and 4th post
            // retries (2, 3), and the 5th sets mode. The count is never reset after that, so later
            // zero readings set mode without retrying.
            if (requestCount != 0 && !isRequestFor3Time) {
                requestCount = 0;
                isRequestFor3Time = true;
            }

            if (requestCount < 3) {
                // Each retry is posted 2000 ms later instead of being sent at once.
                CommonUtil.postDelayed(() -> HBManager.sendCmd(BeisiCmdWrapper.getBattery()), 2000L);
                requestCount++;
            } else {
                if (left.battery == 0) {
                    mode = ConnectMode.RIGHT;
                } else if (right.battery == 0) {
                    mode = ConnectMode.LEFT;
                } else {
                    mode = ConnectMode.BOTH;
                }
            }

        } else {
            mode = ConnectMode.BOTH;
        }
        // The view is refreshed on every reply, including zero readings that lead to a retry.
        mView.onBatteryInfoChanged(left, right);
    };


    final IAction<BeiSiDataHandler.FirmwareInfo> firmWareInfo = data -> {

        // Matching versions are shown once in tvFirmwareL with the L/R icon, visible while the
        // left side is connected. tvFirmwareR is not touched.
        if (data.leftVersion.equals(data.rightVersion)) {
            UiUtil.setVisibility(mView.tvFirmwareL, data.isLeftConnected());
            UiUtil.setLeftCompoundDrawables(mView.tvFirmwareL, mView.getContext().getDrawable(R.mipmap.icon_headset_l_r_disconnected));
            mView.tvFirmwareL.setText(data.leftVersion);
        } else {
            UiUtil.setVisibility(mView.tvFirmwareL, data.isLeftConnected());
            UiUtil.setLeftCompoundDrawables(mView.tvFirmwareL, mView.getContext().getDrawable(R.mipmap.icon_headset_l_disconnected));
            mView.tvFirmwareL.setText(data.leftVersion);

            UiUtil.setVisibility(mView.tvFirmwareR, data.isRightConnected());
            mView.tvFirmwareR.setText(data.rightVersion);
        }
    };


}

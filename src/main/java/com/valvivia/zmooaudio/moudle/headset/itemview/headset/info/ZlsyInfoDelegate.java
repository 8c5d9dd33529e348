/*
 * Feeds HSInfoView with battery levels and firmware text for one headset family. The constructor
 * registers four handlers in mCacheMap under their message types, then immediately sends a
 * support-function query and an all-device-info query. Battery data reaches the view by two paths,
 * the all-info reply and plain battery updates, and both pass a left/right pair to
 * onBatteryInfoChanged.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.info;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.manager.handler.zlsy.ReadHandler;
import com.valvivia.zmooaudio.manager.handler.zlsy.ZlsyDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.zlsy.ZlsyCmdWrapper;
import com.valvivia.zmooaudio.util.ProfileConnectThread;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.List;

public class ZlsyInfoDelegate extends BaseActionDelegate<HSInfoView> {

    public ZlsyInfoDelegate(HSInfoView view) {
        super(view);
        // Handlers are registered before the commands are sent, so they are already in the map
        // when replies come back.
        mCacheMap.put(Type.ZLSY.GET_ALL_DEVICE_INFO, deviceAllInfo);
        mCacheMap.put(Type.ZLSY.GET_SUPPORT_FUNCTION, supportFunction);
        mCacheMap.put(Type.Common.BATTERY, batteryInfo);
        mCacheMap.put(Type.Common.FACTORY, factory);

        HBManager.sendCmd(ZlsyCmdWrapper.getSupportFunction());
        HBManager.sendCmd(ZlsyCmdWrapper.getDeviceAllInfo());
    }

    // Reconnects the Bluetooth profiles of the connecting device.
    final IAction<ZlsyDataHandler.CommandStatus> factory = commandStatus -> {
        // Only the address of the connecting device is used; the status payload itself is not
        // read.
        Device connectingDevice = HBManager.getInstance().getConnectingDevice();
        ProfileConnectThread.connect(HBManager.getInstance().getApplication(), connectingDevice.getAddress());
    };
    final IAction<ReadHandler.DeviceAllInfo> deviceAllInfo = new IAction<ReadHandler.DeviceAllInfo>() {
        @Override
        public void handlerMessage(ReadHandler.DeviceAllInfo deviceAllInfo) {
            logger.d(" 回调", deviceAllInfo);
            List<BeiSiDataHandler.BatteryInfo> batteryInfos = deviceAllInfo.batteryInfo;

            // Index 0 is taken as left and index 1 as right; the list needs at least two entries,
            // or get throws IndexOutOfBoundsException.
            BeiSiDataHandler.BatteryInfo leftBatteryInfo = batteryInfos.get(0);
            BeiSiDataHandler.BatteryInfo rightBatteryInfo = batteryInfos.get(1);
            mView.onBatteryInfoChanged(leftBatteryInfo, rightBatteryInfo);

            // Only the left firmware label is shown and filled, with the disconnected-style icon;
            // the right label keeps whatever it had.
            UiUtil.setVisibility(mView.tvFirmwareL, true);
            UiUtil.setLeftCompoundDrawables(mView.tvFirmwareL, mView.getContext().getDrawable(R.mipmap.icon_headset_l_r_disconnected));
            mView.tvFirmwareL.setText(deviceAllInfo.firmwareVersion);
        }
    };
    final IAction<ReadHandler.SupportFunction> supportFunction = new IAction<ReadHandler.SupportFunction>() {
        @Override
        public void handlerMessage(ReadHandler.SupportFunction supportFunction) {
            logger.d(" 回调", supportFunction);

        }
    };
    final IAction<List<BeiSiDataHandler.BatteryInfo>> batteryInfo = new IAction<List<BeiSiDataHandler.BatteryInfo>>() {
        @Override
        public void handlerMessage(List<BeiSiDataHandler.BatteryInfo> batteryInfos) {
            // Uses the same left/right indexing as the all-info reply, so both paths update the
            // view the same way.
            BeiSiDataHandler.BatteryInfo leftBatteryInfo = batteryInfos.get(0);
            BeiSiDataHandler.BatteryInfo rightBatteryInfo = batteryInfos.get(1);
            mView.onBatteryInfoChanged(leftBatteryInfo, rightBatteryInfo);
        }
    };
}

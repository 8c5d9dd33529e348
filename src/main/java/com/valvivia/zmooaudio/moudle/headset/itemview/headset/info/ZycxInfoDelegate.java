/*
 * Feeds HSInfoView for a second headset family by sending queries and turning the replies into
 * view updates. init registers five handlers in mCacheMap, then calls requestParamsInfo, which
 * sends a device-info query, one parameter query built from what
 * ZycxHeadSetDataHandler.INSTANCE.functionList reports as supported, and in some cases a Bluetooth
 * connect-state query. A reconnect, a refresh signal or a changed function list re-runs that
 * request, while a disconnect or a Failed connection state switches the view to its disconnected
 * display.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.info;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Function;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.IAction;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryParam;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper.QueryStatus;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ZycxInfoDelegate extends BaseActionDelegate<HSInfoView> {
    public ZycxInfoDelegate(HSInfoView view) {
        super(view);
    }

    @Override
    public void init() {
        // Base setup runs first, and the handlers are registered before the first request so its
        // replies can be matched.
        super.init();
        mCacheMap.put(Type.G9HeadSet.HEADSET_BATTERY_COUPLE, battery);
        mCacheMap.put(Type.G9HeadSet.GET_DEVICE_INFO, firmWareInfo);
        mCacheMap.put(Type.G9.HEADSET_CONNECT_STATUS, headSetConnection);
        mCacheMap.put(Type.Common.REFRESH_STATE, refreshState);
        mCacheMap.put(Type.Common.CONNECTION_STATE, connectionStateIAction);
        requestParamsInfo(true);
    }

    final IAction<ParserUtil.Battery> battery = new IAction<ParserUtil.Battery>() {
        @Override
        public void handlerMessage(ParserUtil.Battery battery) {
            BeiSiDataHandler.BatteryInfo left = new BeiSiDataHandler.BatteryInfo();
            // Levels above 100 are capped: a reading of 105 shows as 100, while 80 stays 80;
            // values below zero are not adjusted.
            left.battery = Math.min(battery.leftBattery, 100);

            BeiSiDataHandler.BatteryInfo right = new BeiSiDataHandler.BatteryInfo();
            right.battery = Math.min(battery.rightBattery, 100);
            mView.onBatteryInfoChanged(left, right);
        }
    };

    final IAction<ParserUtil.DeviceInfo> firmWareInfo = new IAction<ParserUtil.DeviceInfo>() {
        @Override
        public void handlerMessage(ParserUtil.DeviceInfo deviceInfo) {
            // Only the left label carries the software version; the BLE MAC goes to the MAC label.
            UiUtil.setVisibility(mView.tvFirmwareL, true);
            UiUtil.setLeftCompoundDrawables(mView.tvFirmwareL, mView.getContext().getDrawable(R.mipmap.icon_headset_l_r_disconnected));
            mView.tvFirmwareL.setText(deviceInfo.softwareVersion);
            mView.tvMacAddress.setText(deviceInfo.bleMacAddress);
        }
    };

    /**
     * Shorthand for a full refresh that includes the device-info query.
     */
    public void requestParamsInfo() {
        requestParamsInfo(true);
    }

    public void requestParamsInfo(boolean withDeviceInfo) {
        if (withDeviceInfo) {
            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getDeviceInfo());
        }
        // Battery is always queried, and the other entries are added only when supported, in this
        // fixed order. Example: with only EQ_MODE and SIGN_MODE supported, params becomes
        // [HEADSET_BATTERY_COUPLE, EQ_TYPE, SIGN_MODE].
        List<QueryParam> params = new ArrayList<>();
        params.add(QueryParam.HEADSET_BATTERY_COUPLE);
        FunctionList functionList = ZycxHeadSetDataHandler.INSTANCE.functionList;
        if (functionList.isSupport(Function.SOUND_EFFECT)) {
            params.add(QueryParam.PANORAMIC_SOUND);
        }
        if (functionList.isSupport(Function.EXA_MODE)) {
            params.add(QueryParam.EXA_MODE);
        }
        if (functionList.isSupport(Function.EQ_MODE)) {
            params.add(QueryParam.EQ_TYPE);
        }
        if (functionList.isSupport(Function.CUSTOM_KEY_EVENT)) {
            params.add(QueryParam.CUSTOM_KEY_EVENT);
        }
        if (functionList.isSupport(Function.SOUND_MODE)) {
            params.add(QueryParam.SPATIAL_SOUND_MODE);
        }
        if (functionList.isSupport(Function.SIGN_MODE)){
            params.add(QueryParam.SIGN_MODE);
        }
        // All chosen parameters go out in a single command, after the optional device-info query.
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.queryParam(params));

        // Connect state is queried only when sign mode or spatial sound mode is supported; in the
        // example above it is sent because SIGN_MODE is supported.
        if (functionList.isSupport(Function.SIGN_MODE) ||
                functionList.isSupport(Function.SOUND_MODE)) {
            HBManager.sendCmd(ZYCXHeadsetCmdWrapper.queryStatus(QueryStatus.BT_CONNECT_STATE));
        }
    }

    final IAction<Boolean> headSetConnection = new IAction<Boolean>() {
        @Override
        public void handlerMessage(Boolean isConnected) {
            // A reconnect triggers a full re-query, device info included.
            if (isConnected) {
                requestParamsInfo();
            } else {
                mView.showDisconnectInfo();
            }
        }
    };

    final IAction<ConnectHandler.State> connectionStateIAction = new IAction<ConnectHandler.State>() {
        @Override
        public void handlerMessage(ConnectHandler.State state) {
            // Other states are ignored here; only Failed switches to the disconnected display.
            if (state == ConnectHandler.State.Failed) {
                mView.showDisconnectInfo();
            }
        }
    };

    final IAction<Boolean> refreshState = new IAction<Boolean>() {
        @Override
        public void handlerMessage(Boolean aBoolean) {
            // Skips the device-info query, so the firmware and MAC labels keep their current text
            // while battery and parameters are read again.
            requestParamsInfo(false);
        }
    };

    @Override
    public void onDataChanged(FunctionList functionList) {
        // A new function list can change which parameters are supported, so the query is rebuilt
        // and sent again.
        super.onDataChanged(functionList);
        requestParamsInfo();
    }
}

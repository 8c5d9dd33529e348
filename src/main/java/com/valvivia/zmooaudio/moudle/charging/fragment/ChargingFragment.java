/*
 * Drives the charging-case tab. On view setup it asks the connection manager to connect the app's
 * current device, then it reacts to presenter callbacks that carry a device function list. Two
 * list formats arrive through the overloaded onFunctionListChanged, and each one shows or hides
 * the dial, light and weather item views and passes the list to the action view. The ParserUtil
 * format also requests device info, and 700 ms later it may query the headset and ask the host
 * MainActivity to add the headset tab; onFunctionListChanged2 adds that tab at once. unBind resets
 * the scroll position and releases the dial view.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.veldetra.base.bean.FunctionList;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.fragment.TabFragment;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.action.ChargingActionView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.dial.ChargingDialView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.info.ChargingInfoView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.light.ChargingLightSettingView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.weather.ChargingWeatherView;
import com.valvivia.zmooaudio.moudle.charging.presenter.ChargingPresenter;
import com.valvivia.zmooaudio.moudle.charging.view.ChargingView;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

/**
 * 充电仓的fragment
 */

public class ChargingFragment extends TabFragment<ChargingPresenter> implements ChargingView {
    /**
     * Filled by ChargingFragment_ViewBinding from fragment_charging and set back to null by its
     * unbind, so these fields cannot be private and are null before binding and after unbinding.
     */
    @BindView(R.id.charge_info)
    protected ChargingInfoView chargeInfo;
    @BindView(R.id.charge_dial)
    protected ChargingDialView chargeDial;
    @BindView(R.id.charge_light)
    protected ChargingLightSettingView chargeLight;
    @BindView(R.id.charge_weather)
    protected ChargingWeatherView chargeWeather;
    @BindView(R.id.charge_action)
    protected ChargingActionView chargeAction;
    @BindView(R.id.nestedScrollView)
    protected NestedScrollView nestedScrollView;

    @Override
    protected ViewBindInfo getViewBindInfo() {
        return createBindInfo(R.layout.fragment_charging);
    }

    @Override
    protected void initViews() {
        super.initViews();
        logger.d("initView", App.getInstance().getCurrentDevice());
        // Connects only when a current device is set, and passes no callback listener; with no
        // device the tab stays unconnected.
        if (App.getInstance().getCurrentDevice() != null){
            HBManager.getConnectDeviceManager().connect(App.getInstance().getCurrentDevice(), null);
        }
    }

    /**
     * A null list is ignored, so the views keep their last visibility. In this format the light
     * setting is always shown, while the ParserUtil overload lets BACK_LIGHT decide it.
     */
    public void updateByFunctionList(FunctionList functionList) {
        if (functionList == null) {
            return;
        }
        logger.d("k1 FunctionSuccess");
        UiUtil.setVisibility(chargeDial, functionList.isSupportOnlineWatch());
        UiUtil.setVisibility(chargeLight, true);
        UiUtil.setVisibility(chargeWeather, functionList.isSupportWeather());
        chargeAction.updateFunction(functionList);
    }

    public void updateByFunctionList(ParserUtil.FunctionList functionList) {
        if (functionList == null) {
            return;
        }
        UiUtil.setVisibility(chargeDial, functionList.isSupport(ParserUtil.Function.ONLINE_DIAL));
        UiUtil.setVisibility(chargeLight, functionList.isSupport(ParserUtil.Function.BACK_LIGHT));
        UiUtil.setVisibility(chargeWeather, functionList.isSupport(ParserUtil.Function.WEATHER));
        chargeAction.updateFunction(functionList);
        // Device info is requested for every non-null list of this format, before the delayed
        // headset check below.
        HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getDeviceInfo());
        logger.d("G9 FunctionSuccess");

        // Only the completion action does any work, because the per-item consumer is empty; the
        // headset commands below go out about 700 ms after the device-info request.
        RxUtil.delayStart(700L, l -> {

        }, () -> {
            // The activity is looked up when the delay ends rather than before it, because the
            // fragment may have been detached by then; the cast requires the host to be
            // MainActivity.
            MainActivity activity = (MainActivity) getLifecycleActivity();
            if (activity != null) {
                // Without forward-headset support nothing more happens. With it, the headset
                // function list and connection state are queried before the headset tab is added.
                if (functionList.isSupport(ParserUtil.Function.SUPPORT_FORWARD_HEADSET_PROTOCOL)) {
                    HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getFunctionList());
                    HBManager.sendCmd(G9CmdWrapper.queryStatus(G9CmdWrapper.QueryStatus.HEADSET_CONNECT_STATE));
                    logger.d("updateByFunctionList11111");
                    activity.addHeadSetFragment();
                }
            }
        });
    }

    @Override
    public void onFunctionListChanged(FunctionList function) {
        updateByFunctionList(function);
    }

    @Override
    public void onFunctionListChanged(ParserUtil.FunctionList functionList) {
        updateByFunctionList(functionList);

    }

    /**
     * Ignores the contents of the list and adds the headset tab at once, provided the fragment is
     * still attached to an activity.
     */
    @Override
    public void onFunctionListChanged2(com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList functionList) {
        MainActivity activity = (MainActivity) getLifecycleActivity();
        if (activity != null) {

            logger.d("updateByFunctionList222222");
            activity.addHeadSetFragment();
        }
    }

    @Override
    public Type getTabType() {
        return Type.Charging;
    }

    /**
     * Scrolls back to the top and releases the dial view. It reads bound fields, so it must run
     * before the view binding's unbind clears them, or it throws NullPointerException.
     */
    public void unBind() {
        nestedScrollView.smoothScrollTo(0, 0);
        chargeDial.unBind();
    }
}

/*
 * Links ChargingFragment's six view fields to the views with matching ids in an inflated layout,
 * and clears those fields when the binding is released; no listeners are attached.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.action.ChargingActionView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.dial.ChargingDialView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.info.ChargingInfoView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.light.ChargingLightSettingView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.weather.ChargingWeatherView;

public class ChargingFragment_ViewBinding implements Unbinder {
    private ChargingFragment target;

    /**
     * Each lookup throws if its id is missing from source or the view is not of the expected type,
     * so the layout must contain all six views.
     */
    public ChargingFragment_ViewBinding(ChargingFragment target, View source) {
        this.target = target;

        target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", ChargingInfoView.class);
        target.chargeDial = Utils.findRequiredViewAsType(source, R.id.charge_dial, "field 'chargeDial'", ChargingDialView.class);
        target.chargeLight = Utils.findRequiredViewAsType(source, R.id.charge_light, "field 'chargeLight'", ChargingLightSettingView.class);
        target.chargeWeather = Utils.findRequiredViewAsType(source, R.id.charge_weather, "field 'chargeWeather'", ChargingWeatherView.class);
        target.chargeAction = Utils.findRequiredViewAsType(source, R.id.charge_action, "field 'chargeAction'", ChargingActionView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ChargingFragment target = this.target;
        // A second unbind throws, because the first one sets target to null before it clears the
        // fields; afterwards all of the fragment's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chargeInfo = null;
        target.chargeDial = null;
        target.chargeLight = null;
        target.chargeWeather = null;
        target.chargeAction = null;
        target.nestedScrollView = null;
    }
}

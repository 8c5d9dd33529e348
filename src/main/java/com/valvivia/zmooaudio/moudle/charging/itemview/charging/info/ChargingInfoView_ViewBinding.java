/*
 * Connects ChargingInfoView's fields to views in its inflated layout by id and routes taps on the
 * status icon to onBindClick. The first constructor uses the view itself as the source to search.
 * unbind reverses all of this, and it may be called only once.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.headset.itemview.compent.BatteryInfoItem;

public class ChargingInfoView_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which uses it both to null the fields and to detect a second call.
     */
    private ChargingInfoView target;

    /**
     * Kept so unbind can detach the click listener from the same view that received it.
     */
    private View imgHeadsetStatusView;

    public ChargingInfoView_ViewBinding(ChargingInfoView target) {
        this(target, target);
    }

    public ChargingInfoView_ViewBinding(final ChargingInfoView target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout missing one of these ids fails the binding with a
        // message naming the field.
        view = Utils.findRequiredView(source, R.id.img_headset_status, "field 'imgHeadsetStatus' and method 'onBindClick'");
        target.imgHeadsetStatus = Utils.castView(view, R.id.img_headset_status, "field 'imgHeadsetStatus'", ImageView.class);
        imgHeadsetStatusView = view;
        // Butterknife's debouncing listener drops quick repeat taps before forwarding the tap to
        // onBindClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        target.linFirmware = Utils.findRequiredViewAsType(source, R.id.lin_firmware, "field 'linFirmware'", LinearLayout.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.linPreview = Utils.findRequiredViewAsType(source, R.id.lin_preview, "field 'linPreview'", LinearLayout.class);
        target.linBatteryInfo = Utils.findRequiredViewAsType(source, R.id.lin_battery_info, "field 'linBatteryInfo'", LinearLayout.class);
        target.tvFirmwareL = Utils.findRequiredViewAsType(source, R.id.tv_firmware_l, "field 'tvFirmwareL'", TextView.class);
        target.tvFirmwareCangL = Utils.findRequiredViewAsType(source, R.id.tv_firmware_cang_l, "field 'tvFirmwareCangL'", TextView.class);
        target.tvFirmwareR = Utils.findRequiredViewAsType(source, R.id.tv_firmware_r, "field 'tvFirmwareR'", TextView.class);
        target.batteryLeft = Utils.findRequiredViewAsType(source, R.id.battery_left, "field 'batteryLeft'", BatteryInfoItem.class);
        target.batteryRight = Utils.findRequiredViewAsType(source, R.id.battery_right, "field 'batteryRight'", BatteryInfoItem.class);
        target.tvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tvMacAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargingInfoView target = this.target;
        // Clearing target right after the check makes any later unbind throw instead of running a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHeadsetStatus = null;
        target.linFirmware = null;
        target.imgPreview = null;
        target.linPreview = null;
        target.linBatteryInfo = null;
        target.tvFirmwareL = null;
        target.tvFirmwareCangL = null;
        target.tvFirmwareR = null;
        target.batteryLeft = null;
        target.batteryRight = null;
        target.tvMacAddress = null;

        // Removing the listener stops later taps from reaching onBindClick once the fields are
        // cleared.
        imgHeadsetStatusView.setOnClickListener(null);
        imgHeadsetStatusView = null;
    }
}

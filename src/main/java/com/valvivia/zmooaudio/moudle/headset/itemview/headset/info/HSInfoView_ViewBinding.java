/*
 * Wires HSInfoView's header views (status and preview images, firmware and battery rows, per-side
 * firmware labels, battery items and the MAC label) to its fields by resource id, and clears them
 * again on unbind. The constructor must run once the view's children exist, because each lookup
 * throws on a missing id, and unbind may be called only once.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.headset.itemview.compent.BatteryInfoItem;

public class HSInfoView_ViewBinding implements Unbinder {
    private HSInfoView target;

    /**
     * Uses the view itself as the search root, so every id must be found within its own hierarchy.
     */
    public HSInfoView_ViewBinding(HSInfoView target) {
        this(target, target);
    }

    public HSInfoView_ViewBinding(HSInfoView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the found view is not of the requested class,
        // and the quoted text names the field in that error; the BatteryInfoItem lookups follow
        // the same rule for the custom class.
        target.imgHeadsetStatus = Utils.findRequiredViewAsType(source, R.id.img_headset_status, "field 'imgHeadsetStatus'", ImageView.class);
        target.linFirmware = Utils.findRequiredViewAsType(source, R.id.lin_firmware, "field 'linFirmware'", LinearLayout.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.linPreview = Utils.findRequiredViewAsType(source, R.id.lin_preview, "field 'linPreview'", LinearLayout.class);
        target.linBatteryInfo = Utils.findRequiredViewAsType(source, R.id.lin_battery_info, "field 'linBatteryInfo'", LinearLayout.class);
        target.tvFirmwareL = Utils.findRequiredViewAsType(source, R.id.tv_firmware_l, "field 'tvFirmwareL'", TextView.class);
        target.tvFirmwareR = Utils.findRequiredViewAsType(source, R.id.tv_firmware_r, "field 'tvFirmwareR'", TextView.class);
        target.batteryLeft = Utils.findRequiredViewAsType(source, R.id.battery_left, "field 'batteryLeft'", BatteryInfoItem.class);
        target.batteryRight = Utils.findRequiredViewAsType(source, R.id.battery_right, "field 'batteryRight'", BatteryInfoItem.class);
        target.tvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tvMacAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled before the view fields, so a second call
        // sees null and throws instead of clearing twice.
        HSInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the views be released with their hierarchy even while
        // this binding object is still held.
        target.imgHeadsetStatus = null;
        target.linFirmware = null;
        target.imgPreview = null;
        target.linPreview = null;
        target.linBatteryInfo = null;
        target.tvFirmwareL = null;
        target.tvFirmwareR = null;
        target.batteryLeft = null;
        target.batteryRight = null;
        target.tvMacAddress = null;
    }
}

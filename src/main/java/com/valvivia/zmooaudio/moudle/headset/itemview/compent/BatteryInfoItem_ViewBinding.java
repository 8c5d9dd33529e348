/*
 * Generated binder that finds the battery item's four child views by id and stores them in its
 * fields. It clears them on unbind and throws on a second unbind.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.compent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class BatteryInfoItem_ViewBinding implements Unbinder {
    private BatteryInfoItem target;

    @UiThread
    public BatteryInfoItem_ViewBinding(BatteryInfoItem target) {
        // The item inflates its layout into itself, so the item also serves as the root the views
        // are searched under.
        this(target, target);
    }

    @UiThread
    public BatteryInfoItem_ViewBinding(BatteryInfoItem target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or the view has another
        // class, and names the field in the message.
        target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        target.tvBatteryDesc = Utils.findRequiredViewAsType(source, R.id.tv_battery_desc, "field 'tvBatteryDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BatteryInfoItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target before the fields means a repeated unbind fails at the guard instead of
        // clearing fields twice.
        this.target = null;

        target.imgType = null;
        target.progressBar = null;
        target.tvBattery = null;
        target.tvBatteryDesc = null;
    }
}

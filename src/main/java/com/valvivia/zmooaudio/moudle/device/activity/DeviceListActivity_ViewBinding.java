/*
 * Binds DeviceListActivity to its layout. The constructor stores the three required views in the
 * activity's fields and wires the scan button to onBindClick through a debouncing listener. unbind
 * clears all of this, and a second call throws.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class DeviceListActivity_ViewBinding implements Unbinder {

    private DeviceListActivity target;

    private View viewSource;

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
        this.target = target;

        View view;
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.rcyDeviceList = Utils.findRequiredViewAsType(source, R.id.rcy_device_list, "field 'rcyDeviceList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
        view = Utils.findRequiredView(source, R.id.btn_device_scan, "method 'onBindClick'");
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, so a later unbind fails the null
        // check above.
        this.target = null;

        target.parent = null;
        target.rcyDeviceList = null;
        target.emptyView = null;

        // Removing the listener stops the button from keeping a reference to the activity after
        // unbinding.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}

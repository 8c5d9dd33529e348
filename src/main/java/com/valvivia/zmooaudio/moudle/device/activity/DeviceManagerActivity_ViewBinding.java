/*
 * Connects DeviceManagerActivity's two @BindView fields to views found under a root view and sets
 * them back to null on unbind; the one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.valvivia.zmooaudio.moudle.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
    private DeviceManagerActivity target;

    public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.rcyDeviceList = Utils.findRequiredViewAsType(source, R.id.rcy_device_list, "field 'rcyDeviceList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceManagerActivity target = this.target;
        // Unbinding works only once; target is set to null here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent = null;
        target.rcyDeviceList = null;
    }
}

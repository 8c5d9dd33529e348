/*
 * Binds a ConnectDeviceInfo to an item_device_type_sub cell, with its name as text and its URL
 * image loaded through Glide. The default device image shows while loading. DeviceTypeAdapter lays
 * these cells out in a two-column grid inside each device-type row.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.ConnectDeviceInfo;

public class DeviceSubTypeAdapter extends BaseQuickAdapter<ConnectDeviceInfo, BaseViewHolder> {
    public DeviceSubTypeAdapter() {
        super(R.layout.item_device_type_sub);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConnectDeviceInfo connectDeviceInfo) {
        baseViewHolder.setText(R.id.tv_device_name, connectDeviceInfo.getName());
        Glide.with(getContext())
                .load(connectDeviceInfo.getUrl())
                .placeholder(R.mipmap.item_device_type_load_default)
                .into((ImageView) baseViewHolder.getView(R.id.img_device_preview));
    }
}

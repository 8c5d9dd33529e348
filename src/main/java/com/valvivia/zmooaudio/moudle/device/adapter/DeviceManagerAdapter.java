/*
 * Adapter for a single device list: each row shows a Device's name, address and preview image. The
 * preview is dimmed when HBManager's connection manager reports the device disconnected. Taps and
 * long presses are mapped from row index to Device and passed to the CallBack held by the base
 * class, so setCallBack must be called for clicks to have any effect.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.sdk.HBManager;

public class DeviceManagerAdapter extends BaseMainDeviceAdapter {
    public DeviceManagerAdapter() {
        super(R.layout.item_device_list);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // getItem(i) maps the clicked adapter position back to the Device in the current
                // data list.
                Device device = getItem(i);
                if (callBack != null) {
                    callBack.onItemClick(device);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Device device = getItem(i);
                if (callBack != null) {
                    callBack.onItemLongClick(device);
                }
                // The long press is always consumed, whatever the CallBack returns or even if none
                // is set, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Device device) {
        baseViewHolder.setText(R.id.tv_device_name, device.getDeviceName());
        baseViewHolder.setText(R.id.tv_device_address, device.getAddress());
        if (TextUtils.isEmpty(device.getPreviewUrlLarge())) {
            baseViewHolder.setImageResource(R.id.img_device_preview, R.mipmap.item_device_type_load_default);
        } else {
            Glide.with(getContext())
                    .load(device.getPreviewUrlLarge())
                    .placeholder(R.mipmap.item_device_type_load_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) baseViewHolder.getView(R.id.img_device_preview));
        }

        // Disconnected devices are shown dimmed
        if (HBManager.getConnectDeviceManager().isConnected(device.getAddress(), device.getConnectionType())) {
            // Connection state is read only when the row binds, so the alpha changes only after
            // the adapter is notified and rebinds the row.
            baseViewHolder.getView(R.id.img_device_preview).setAlpha(1F);

        } else {
            baseViewHolder.getView(R.id.img_device_preview).setAlpha(0.5F);
        }
    }
}

/*
 * Binds a Device into the compact item_multi_device_manager layout used inside each group of
 * DeviceMultisManagerAdapter. It shows the name, the address and a preview loaded by Glide, at
 * half opacity when the device is not connected.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.sdk.HBManager;

public class DeviceMultiManagerAdapter extends BaseMainDeviceAdapter {
    public DeviceMultiManagerAdapter() {
        super(R.layout.item_multi_device_manager);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Device device) {
        baseViewHolder.setText(R.id.tv_device_name, device.getDeviceName());
        baseViewHolder.setText(R.id.tv_device_address, device.getAddress());
        ImageView imageView = baseViewHolder.getView(R.id.img_device_preview);
        if(HBManager.getConnectDeviceManager().isConnected(device.getAddress(), device.getConnectionType())){
            baseViewHolder.getView(R.id.img_device_preview).setAlpha(1F);
        }else{
            // Clears any animation attached to the preview view, so a disconnected row shows a
            // steady half-opacity image.
            imageView.setAnimation(null);

            baseViewHolder.getView(R.id.img_device_preview).setAlpha(0.5F);
        }
        // Glide loads the large preview URL here, and the default device image is shown while
        // loading.
        Glide.with(getContext())
                .load(device.getPreviewUrlLarge())
                .placeholder(R.mipmap.item_device_type_load_default)
                .into((ImageView) baseViewHolder.getView(R.id.img_device_preview));
    }

    @Override
    public boolean isMulti() {
        return true;
    }
}

/*
 * Binds each Device to an item_device_list row with its name and address. The preview image is a
 * bundled default when the Device has no large preview URL; otherwise Glide loads it from that
 * URL.
 */
package com.valvivia.zmooaudio.moudle.device.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.util.ScreenUtil;

public class DeviceListAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    public DeviceListAdapter() {
        super(R.layout.item_device_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Device device) {
        baseViewHolder.setText(R.id.tv_device_name, device.getDeviceName());
        baseViewHolder.setText(R.id.tv_device_address, device.getAddress());
        if (TextUtils.isEmpty(device.getPreviewUrlLarge())) {
            baseViewHolder.setImageResource(R.id.img_device_preview, R.mipmap.item_device_type_load_default);
        } else {
            // Glide caches both the original and the resized image on disk. The override call
            // decodes at a fixed 200 dp square, converted to pixels, instead of the view's
            // measured size. The default image stands in while loading.
            Glide.with(getContext())
                    .load(device.getPreviewUrlLarge())
                    .placeholder(R.mipmap.item_device_type_load_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(ScreenUtil.dp2px(200), ScreenUtil.dp2px(200))
                    .into((ImageView) baseViewHolder.getView(R.id.img_device_preview));

        }
    }

}

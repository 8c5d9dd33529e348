/*
 * Shows online watch faces as preview images. Implementing LoadMoreModule enables the base
 * adapter's load-more paging, so further pages can be appended.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.network.bean.OnLineDail;

/**
 * @description: 在线表盘适配器
 */
public class OnLineDialAdapter extends BaseQuickAdapter<OnLineDail.ANTDailItem, BaseViewHolder> implements LoadMoreModule {

    public OnLineDialAdapter() {
        super(R.layout.item_online_dial);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineDail.ANTDailItem item) {
        String url = item.getImageUrl();
        // Each preview is loaded from its image URL and fit-centered, with the market placeholder
        // shown until it loads.
        Glide.with(getContext()).load(url).placeholder(R.drawable.icon_market_default)
                .fitCenter()
                .into((ImageView) helper.getView(R.id.img_dial));

    }
}

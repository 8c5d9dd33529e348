/*
 * Shows each light setting as an icon and a number, either a brightness level or a duration.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.LightSetting;
import com.valvivia.zmooaudio.util.StringUtil;

/**
 * @package name：com.valvivia.zmooaudio.moudle.charging.adapter
 */
public class LightSettingAdapter extends BaseQuickAdapter<LightSetting, BaseViewHolder> {
    public LightSettingAdapter() {
        super(R.layout.item_charging_light);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, LightSetting Setting) {
        // Levels show a percent sign, because %% in the format prints a literal percent, so 80
        // becomes "80%". Other settings show seconds, so 15 becomes "15s". Each kind has its own
        // icon.
        if (Setting.isLevel()) {
            baseViewHolder.setImageResource(R.id.img_light_setting, R.mipmap.icon_item_light_setting_level);
            baseViewHolder.setText(R.id.tv_light_setting, StringUtil.format("%d%%", Setting.getValue()));
        } else {
            baseViewHolder.setImageResource(R.id.img_light_setting, R.mipmap.icon_item_light_setting_time);
            baseViewHolder.setText(R.id.tv_light_setting, StringUtil.format("%ds", Setting.getValue()));
        }

    }
}

/*
 * Compound view for one battery reading that inflates its own layout and shows an icon, a progress
 * bar, a percentage and a description. Callers push a new reading through update. A power of zero
 * or less leaves the bar at that value but blanks both texts, so an empty or missing reading shows
 * no text.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.compent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.util.StringUtil;

/**
 * description: 电量信息
 */
public class BatteryInfoItem extends LinearLayout {

    @BindView(R.id.img_type)
    protected ImageView imgType;

    @BindView(R.id.progress)
    protected ProgressBar progressBar;

    @BindView(R.id.tv_battery)
    protected TextView tvBattery;

    @BindView(R.id.tv_battery_desc)
    protected TextView tvBatteryDesc;

    public BatteryInfoItem(Context context) {
        super(context);
        init(context);
    }

    public BatteryInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout
        // before the fields are bound.
        LayoutInflater.from(context).inflate(R.layout.view_headset_battery_info, this);
        ButterKnife.bind(this);
    }

    /**
     * power goes straight to the progress bar, so its meaning depends on the bar's maximum set in
     * the layout.
     */
    public void update(@DrawableRes int drawableId, int power, String textValue){
        imgType.setImageResource(drawableId);
        progressBar.setProgress(power);
        if (power > 0) {
            // The format doubles the percent sign to print it literally, so power 75 shows "75%".
            tvBattery.setText(StringUtil.format("%d%%", power));
            tvBatteryDesc.setText(textValue);
        } else {
            tvBatteryDesc.setText("");
            tvBattery.setText("");
        }
    }

    public void setImageTypeResource(int resId){
        imgType.setImageResource(resId);
    }
}

/*
 * Builds a settings row entirely in code: a horizontal LinearLayout with a weighted title filled
 * from the itemText attribute, and a description TextView with a 20 dp arrow at its end. setDesc,
 * clearDescDrawable and toggleToSwitchLayoutParams later adjust the description or the row's
 * height and padding.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvivia.zmooaudio.R;

/**
 * Clickable settings row: the title (app:itemText) on the left, a description with an "enter"
 * arrow on the right.
 */
public class SettingItemLayout extends LinearLayout {
    private final TextView tvDesc;

    public SettingItemLayout(Context context) {
        this(context, null);
    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setMinimumHeight(dp(56));
        // Reads only itemText; the TypedArray is recycled right after getText because it must not
        // be used once released.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.itemText});
        TextView tvTitle = new TextView(context);
        // getText gives null when the attribute is absent, which leaves the title empty.
        tvTitle.setText(array.getText(0));
        array.recycle();
        tvTitle.setTextColor(Color.parseColor("#1A1A1A"));
        tvTitle.setTextSize(15);
        // Width 0 with weight 1 lets the title take all the space the description leaves, pushing
        // the description to the right edge.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.parseColor("#999999"));
        tvDesc.setTextSize(14);
        Drawable arrow = ContextCompat.getDrawable(context, R.mipmap.icon_item_layout_enter1);
        arrow.setBounds(0, 0, dp(20), dp(20));
        tvDesc.setCompoundDrawables(null, null, arrow, null);
        tvDesc.setCompoundDrawablePadding(dp(4));
        addView(tvDesc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDesc(CharSequence desc) {
        tvDesc.setText(desc);
    }

    /**
     * Removes the arrow beside the description.
     */
    public void clearDescDrawable() {
        tvDesc.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Gives the row the height and side insets of a SwitchLayout row, for rows listed among
     * switches.
     */
    public void toggleToSwitchLayoutParams() {
        // Lowers the minimum height from 56 dp and adds 16 dp side padding; at density 2.0 that is
        // 104 px high with 32 px insets.
        setMinimumHeight(dp(52));
        setPadding(dp(16), 0, dp(16), 0);
    }

    private int dp(int value) {
        // Truncates rather than rounds: 20 dp at density 1.5 gives 30 px, but 3 dp gives 4 px
        // instead of 4.5.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}

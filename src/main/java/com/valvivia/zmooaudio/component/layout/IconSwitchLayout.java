/*
 * Builds a labelled row with a Switch from the switch_layout attributes and the
 * custom_switch_layout layout. Tapping the label opens a hint dialog when tips is set. Callers set
 * the switch state through setSwSelector and receive check changes through
 * setOnCheckedChangeListener. init inflates before binding, so both bound views exist when they
 * are looked up, and it reads every attribute before it recycles the TypedArray.
 */
package com.valvivia.zmooaudio.component.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

/**
 * 带Icon的switch开关选择布局
 */
public class IconSwitchLayout extends LinearLayout {
    @BindView(R.id.tv_item_text)
    protected TextView tvItemText;
    @BindView(R.id.sw_selector)
    protected Switch swSelector;

    /**
     * Null or empty tips make onBindClick a no-op.
     */
    public String tips;

    public IconSwitchLayout(Context context) {
        this(context, null);
    }

    public IconSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_switch_layout, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.switch_layout);

        // attribute indices: 0 item text, 1 tips, 2 keep compound drawables
        String itemText = array.getString(0);
        // Must run after the inflate call, so tv_item_text and sw_selector already exist as
        // children of this layout.
        ButterKnife.bind(this);
        tvItemText.setText(itemText);

        // With no attribute the default of true keeps the drawables; false removes all four.
        boolean isBack = array.getBoolean(2, true);
        if (!isBack) {
            tvItemText.setCompoundDrawables(null, null, null, null);
        }

        tips = array.getString(1);
        array.recycle();
    }

    /**
     * Changes only the switch; the label and tips keep the values set in init.
     */
    public void setSwSelector(boolean isOpen) {
        swSelector.setChecked(isOpen);
    }

    /**
     * Registration goes through UiUtil with the bound switch, so it works any time after
     * construction has finished.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        UiUtil.setOnCheckedChangeListener(swSelector, listener);
    }

    @OnClick({R.id.tv_item_text})
    public void onBindClick(View view) {
        if (view.getId() == R.id.tv_item_text) {
            if (!TextUtils.isEmpty(tips)) {
                DialogUtil.hint().show(getContext(), tvItemText.getText().toString(), tips);
            }
        }
    }
}

/*
 * Builds a labelled switch row from the switch_layout attributes and the custom_switch_layout
 * layout, and shows a hint dialog with the tips string when the label is tapped. Besides setting
 * the switch state and its listener, callers can replace the label and read whether the switch is
 * checked. Each constructor ends in init, which inflates the layout, then binds the views, then
 * applies the attributes and recycles the TypedArray.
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
 * switch开关选择布局
 */
public class SwitchLayout extends LinearLayout {
    @BindView(R.id.tv_item_text)
    protected TextView tvItemText;
    @BindView(R.id.sw_selector)
    protected Switch swSelector;

    /**
     * Loaded from attribute index 1; it is null when the attribute is absent, which disables the
     * dialog.
     */
    public String tips;

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init (Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_switch_layout, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.switch_layout);

        // attribute indices: 0 item text, 1 tips, 2 keep compound drawables
        String itemText = array.getString(0);
        // Binding needs the children added by the inflate call above; run earlier, the lookups of
        // tv_item_text and sw_selector would find nothing.
        ButterKnife.bind(this);
        tvItemText.setText(itemText);

        // The default of true keeps any drawables; an explicit false removes all four.
        boolean isBack = array.getBoolean(2, true);
        if (!isBack) {
            tvItemText.setCompoundDrawables(null, null, null, null);
        }

        tips = array.getString(1);
        array.recycle();
    }

    /**
     * Replaces the label from XML, and the dialog title follows it, because onBindClick reads the
     * label's current text.
     */
    public void setItemText(String text) {
        tvItemText.setText(text);
    }

    public void setSwSelector(boolean isOpen) {
        swSelector.setChecked(isOpen);
    }

    /**
     * Reports the switch's current state, whether it was set by the user or through setSwSelector.
     */
    public boolean isChecked() {
        return swSelector.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        UiUtil.setOnCheckedChangeListener(swSelector, listener);
    }

    @OnClick({R.id.tv_item_text})
    public void onBindClick(View view) {
        if (view.getId() == R.id.tv_item_text) {
            // For example, tips set to "" means the tap is received but no dialog appears.
            if (!TextUtils.isEmpty(tips)) {
                DialogUtil.hint().show(getContext(), tvItemText.getText().toString(), tips);
            }
        }
    }
}

/*
 * Inflates a tappable text row whose label comes from XML attributes, and shows a hint dialog
 * titled with that label and holding the tips string when the row is tapped. Every constructor
 * reaches init, which inflates the layout, binds the text view through ButterKnife and then reads
 * the styled attributes.
 */
package com.valvivia.zmooaudio.component.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;

/**
 * 单击动作
 */
public class ActionLayout extends LinearLayout {
    @BindView(R.id.tv_item_text)
    protected TextView tvItemText;

    /**
     * Read from attribute index 1; when null or empty, a tap on the row shows nothing.
     */
    public String tips;

    public ActionLayout(Context context) {
        this(context, null);
    }

    public ActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_action_layout, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.action_layout);

        // attribute indices: 0 item text, 1 tips, 2 keep compound drawables
        String itemText = array.getString(0);
        // Binding must follow the inflate call, because tvItemText is looked up among the children
        // that call just added.
        ButterKnife.bind(this);
        tvItemText.setText(itemText);
        tips = array.getString(1);

        // The default of true keeps the drawables, so only an explicit false clears all four.
        boolean isBack = array.getBoolean(2, true);
        if (!isBack) {
            tvItemText.setCompoundDrawables(null, null, null, null);
        }

        array.recycle();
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

/*
 * Builds a minimal refresh header for SmartRefreshLayout: 12 dp of vertical padding and one
 * default ProgressBar centred in the view.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of SmartRefreshLayout (the served kernel has no classics header): a
 * spinner centred in the pulled-down space.
 */
public class ClassicsHeader extends SimpleComponent implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Converts 12 dp to pixels; at a density of 3.0 this gives 36 px above and below the
        // spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT applies because SimpleComponent is a RelativeLayout, so these
        // LayoutParams are RelativeLayout's.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(new ProgressBar(context), lp);
    }
}

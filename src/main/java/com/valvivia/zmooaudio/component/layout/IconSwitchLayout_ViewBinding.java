/*
 * Connects an IconSwitchLayout to its children. The text view is assigned and given a click
 * listener that calls onBindClick. The switch is only assigned, with no listener. unbind nulls
 * both fields and detaches the click listener.
 */
package com.valvivia.zmooaudio.component.layout;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class IconSwitchLayout_ViewBinding implements Unbinder {
    private IconSwitchLayout target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are cleared.
     */
    private View tvItemTextView;

    public IconSwitchLayout_ViewBinding(IconSwitchLayout target) {
        this(target, target);
    }

    public IconSwitchLayout_ViewBinding(final IconSwitchLayout target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_item_text, "field 'tvItemText' and method 'onBindClick'");
        target.tvItemText = Utils.castView(view, R.id.tv_item_text, "field 'tvItemText'", TextView.class);
        tvItemTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        // No listener is attached here; check changes reach callers only through the layout's
        // setOnCheckedChangeListener.
        target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
    }

    @Override
    public void unbind() {
        IconSwitchLayout target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvItemText = null;
        target.swSelector = null;

        tvItemTextView.setOnClickListener(null);
        tvItemTextView = null;
    }
}

/*
 * Attaches a SwitchLayout to its text view and switch. Clicks on the text are forwarded to
 * onBindClick, and the switch field is only assigned. unbind clears the fields, removes the click
 * listener and refuses a second call.
 */
package com.valvivia.zmooaudio.component.layout;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class SwitchLayout_ViewBinding implements Unbinder {
    private SwitchLayout target;

    private View tvItemTextView;

    public SwitchLayout_ViewBinding(SwitchLayout target) {
        // With no separate source, the lookup searches the layout's own children.
        this(target, target);
    }

    public SwitchLayout_ViewBinding(final SwitchLayout target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_item_text, "field 'tvItemText' and method 'onBindClick'");
        target.tvItemText = Utils.castView(view, R.id.tv_item_text, "field 'tvItemText'", TextView.class);
        tvItemTextView = view;
        // The listener keeps a reference to the target until unbind replaces it with null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.swSelector = Utils.findRequiredViewAsType(source, R.id.sw_selector, "field 'swSelector'", Switch.class);
    }

    @Override
    public void unbind() {
        SwitchLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind call reaches the exception above.
        this.target = null;

        target.tvItemText = null;
        target.swSelector = null;

        // The held view reference lets the listener be detached even though target.tvItemText is
        // already null.
        tvItemTextView.setOnClickListener(null);
        tvItemTextView = null;
    }
}

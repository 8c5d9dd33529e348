/*
 * Wires an ActionLayout to its child view: the constructor finds the text view, stores it in the
 * target's field and routes its clicks to onBindClick, and unbind undoes both and can succeed only
 * once.
 */
package com.valvivia.zmooaudio.component.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class ActionLayout_ViewBinding implements Unbinder {
    private ActionLayout target;

    private View tvItemTextView;

    public ActionLayout_ViewBinding(ActionLayout target) {
        // The layout serves as its own view source, so the lookup searches the layout's own
        // children.
        this(target, target);
    }

    public ActionLayout_ViewBinding(final ActionLayout target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_item_text, "field 'tvItemText' and method 'onBindClick'");
        target.tvItemText = Utils.castView(view, R.id.tv_item_text, "field 'tvItemText'", TextView.class);
        tvItemTextView = view;
        // DebouncingOnClickListener ignores clicks that follow in quick succession, so a fast
        // double tap opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActionLayout target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvItemText = null;

        tvItemTextView.setOnClickListener(null);
        tvItemTextView = null;
    }
}

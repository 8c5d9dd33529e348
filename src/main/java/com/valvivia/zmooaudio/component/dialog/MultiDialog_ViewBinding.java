/*
 * Binds MultiDialog's title, message and button group from its view tree and sends taps on the
 * cancel button to onBindClick. The cancel button has no field in the dialog, so only this binding
 * holds it, and unbind uses that reference to remove the listener. unbind may run only once.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class MultiDialog_ViewBinding implements Unbinder {
    private MultiDialog target;

    private View btnCancelView;

    /**
     * The dialog window's decor view must already contain the dialog_multi layout.
     */
    public MultiDialog_ViewBinding(MultiDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public MultiDialog_ViewBinding(final MultiDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AutoSizeTextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", AutoSizeTextView.class);
        target.linBtnGroup = Utils.findRequiredViewAsType(source, R.id.lin_btn_group, "field 'linBtnGroup'", LinearLayout.class);
        // The description names only the method because btn_cancel is bound for its click, not to
        // a field.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBindClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MultiDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.linBtnGroup = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}

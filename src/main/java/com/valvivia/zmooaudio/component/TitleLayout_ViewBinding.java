/*
 * Binds the child views of a TitleLayout's title bar to its fields. The constructor looks up five
 * views by id in the source view and assigns them. Unbind clears them again. Each lookup is a
 * required one, so a missing id or a view of the wrong type fails at binding time. The
 * one-argument constructor searches the layout itself.
 */
package com.valvivia.zmooaudio.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class TitleLayout_ViewBinding implements Unbinder {
    private TitleLayout target;

    public TitleLayout_ViewBinding(TitleLayout target) {
        this(target, target);
    }

    public TitleLayout_ViewBinding(TitleLayout target, View source) {
        this.target = target;
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.viewBottomSpilt = Utils.findRequiredView(source, R.id.view_bottom_spilt, "field 'viewBottomSpilt'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AutoSizeTextView.class);
        target.linTitleRight = Utils.findRequiredViewAsType(source, R.id.lin_title_right, "field 'linTitleRight'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TitleLayout target = this.target;
        // Target is set to null on the first unbind, so a second call throws. The target is
        // cleared before its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleLeft = null;
        target.ivTitleRight = null;
        target.viewBottomSpilt = null;
        target.tvTitle = null;
        target.linTitleRight = null;
    }
}

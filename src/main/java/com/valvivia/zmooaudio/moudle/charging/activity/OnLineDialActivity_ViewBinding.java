/*
 * Fills the tab bar, content frame and parent layout fields of OnLineDialActivity from the source
 * view and sets no listeners. A missing or mistyped view makes the constructor throw. The
 * one-argument constructor searches the activity's decor view. unbind nulls the three fields and
 * throws IllegalStateException if called a second time.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvivia.zmooaudio.R;

public class OnLineDialActivity_ViewBinding implements Unbinder {
    private OnLineDialActivity target;

    public OnLineDialActivity_ViewBinding(OnLineDialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnLineDialActivity_ViewBinding(OnLineDialActivity target, View source) {
        this.target = target;

        target.tabHomeBottom = Utils.findRequiredViewAsType(source, R.id.tab_home_bottom, "field 'tabHomeBottom'", TabLayout.class);
        target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", FrameLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OnLineDialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabHomeBottom = null;
        target.viewContent = null;
        target.parent = null;
    }
}

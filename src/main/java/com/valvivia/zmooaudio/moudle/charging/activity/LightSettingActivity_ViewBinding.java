/*
 * Binds LightSettingActivity's two setting rows and its parent layout from a view tree, and routes
 * clicks on both rows to onBindClick. Clicks go through DebouncingOnClickListener, which drops
 * rapid repeat clicks. The two row views are kept in fields so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SettingItemLayout;

public class LightSettingActivity_ViewBinding implements Unbinder {
    private LightSettingActivity target;

    private View view;
    private View view2;

    public LightSettingActivity_ViewBinding(LightSettingActivity target) {
        // Uses the window's decor view as the tree to search.
        this(target, target.getWindow().getDecorView());
    }

    public LightSettingActivity_ViewBinding(final LightSettingActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the row is missing; the message names both the field and the
        // method that need it.
        View view = Utils.findRequiredView(source, R.id.sil_level, "field 'silLevel' and method 'onBindClick'");
        target.silLevel = Utils.castView(view, R.id.sil_level, "field 'silLevel'", SettingItemLayout.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.sil_time, "field 'silTime' and method 'onBindClick'");
        target.silTime = Utils.castView(view2, R.id.sil_time, "field 'silTime'", SettingItemLayout.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LightSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.silLevel = null;
        target.silTime = null;
        target.parent = null;

        // Removing the listeners drops the anonymous classes' references to the cleared target.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}

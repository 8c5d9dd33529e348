/*
 * Connects four fields of LocalMusicSettingActivity to views in the given layout, and sends clicks
 * on tv_choose_hint and btn_firmware_update to its onBindClick, which tells them apart by view id.
 * The two clickable views are also kept in fields here so that unbind can remove their listeners
 * after clearing the activity's fields. The one-argument constructor searches the window's decor
 * view, so the content view must be set first. A missing or mistyped view fails at construction.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ImageProgressView;

public class LocalMusicSettingActivity_ViewBinding implements Unbinder {
    private LocalMusicSettingActivity target;

    private View view2131361914;
    private View view2131362468;

    public LocalMusicSettingActivity_ViewBinding(LocalMusicSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalMusicSettingActivity_ViewBinding(final LocalMusicSettingActivity target, View source) {
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ImageProgressView.class);
        View view;
        // The view is looked up once and used both for the typed field and for the click listener.
        view = Utils.findRequiredView(source, R.id.tv_choose_hint, "field 'tvChooseHint' and method 'onBindClick'");
        target.tvChooseHint = Utils.castView(view, R.id.tv_choose_hint, "field 'tvChooseHint'", TextView.class);
        view2131362468 = view;
        // ButterKnife's debouncing listener filters rapid repeated presses before they reach
        // onBindClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        // Same pattern as for the hint view: the button becomes both the field and the second
        // click source.
        view = Utils.findRequiredView(source, R.id.btn_firmware_update, "field 'btnFirmwareUpdate' and method 'onBindClick'");
        target.btnFirmwareUpdate = Utils.castView(view, R.id.btn_firmware_update, "field 'btnFirmwareUpdate'", MaterialButton.class);
        view2131361914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LocalMusicSettingActivity target = this.target;
        // Unbinding twice throws. The activity's field references are cleared before the stored
        // views lose their listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
        target.tvChooseHint = null;
        target.tvProgress = null;
        target.btnFirmwareUpdate = null;

        // Removing the listeners drops the reference to the activity that each anonymous listener
        // holds.
        view2131362468.setOnClickListener(null);
        view2131362468 = null;
        view2131361914.setOnClickListener(null);
        view2131361914 = null;
    }
}

/*
 * Wires SettingFragment's layout to its fields and click handler. The constructor looks up each
 * bound view in the inflated source, assigns the typed fields and attaches one debouncing click
 * listener per clickable view, each forwarding to onBindClick. unbind reverses this once, clearing
 * fields and listeners, and a second call fails.
 */
package com.valvivia.zmooaudio.moudle.setting.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SettingItemLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private SettingFragment target;

  /**
   * The views are kept in fields only so that unbind can remove their click listeners later.
   */
  private View tvVersionNameView;

  private View settingProtocolView;

  private View settingUserServiceView;

  private View settingCheckUpdateView;

  private View settingAccountSafeView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description in its message when the id is missing, so
    // every id here must exist in fragment_setting.
    target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'imgAppIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName' and method 'onBindClick'");
    target.tvVersionName = Utils.castView(view, R.id.tv_version_name, "field 'tvVersionName'", MaterialTextView.class);
    tvVersionNameView = view;
    // Every listener calls the same onBindClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_protocol, "field 'settingProtocol' and method 'onBindClick'");
    target.settingProtocol = Utils.castView(view, R.id.setting_protocol, "field 'settingProtocol'", SettingItemLayout.class);
    settingProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_service, "field 'settingUserService' and method 'onBindClick'");
    target.settingUserService = Utils.castView(view, R.id.setting_user_service, "field 'settingUserService'", SettingItemLayout.class);
    settingUserServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_update, "field 'settingCheckUpdate' and method 'onBindClick'");
    target.settingCheckUpdate = Utils.castView(view, R.id.setting_check_update, "field 'settingCheckUpdate'", SettingItemLayout.class);
    settingCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    // The account safety row gets a click listener but no field, since the fragment only handles
    // its id inside onBindClick.
    view = Utils.findRequiredView(source, R.id.setting_account_safe, "method 'onBindClick'");
    settingAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAppIcon = null;
    target.tvVersionName = null;
    target.settingProtocol = null;
    target.settingUserService = null;
    target.settingCheckUpdate = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    tvVersionNameView.setOnClickListener(null);
    tvVersionNameView = null;
    settingProtocolView.setOnClickListener(null);
    settingProtocolView = null;
    settingUserServiceView.setOnClickListener(null);
    settingUserServiceView = null;
    settingCheckUpdateView.setOnClickListener(null);
    settingCheckUpdateView = null;
    settingAccountSafeView.setOnClickListener(null);
    settingAccountSafeView = null;
  }
}

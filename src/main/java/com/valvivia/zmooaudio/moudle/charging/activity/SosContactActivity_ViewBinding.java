/*
 * Butter Knife binding for SosContactActivity. It fills the three @BindView fields from the layout
 * and sends clicks on the add text to onBindClick through a debouncing listener. unbind clears the
 * fields and the listener, and throws if it is called a second time.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class SosContactActivity_ViewBinding implements Unbinder {
  private SosContactActivity target;

  private View tvAddSosContactView;

  public SosContactActivity_ViewBinding(SosContactActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SosContactActivity_ViewBinding(final SosContactActivity target, View source) {
    this.target = target;

    View view;
    target.rcySosContact = Utils.findRequiredViewAsType(source, R.id.rcy_sos_contact, "field 'rcySosContact'", RecyclerView.class);
    target.linSosContactData = Utils.findRequiredViewAsType(source, R.id.lin_sos_contact_data, "field 'linSosContactData'", LinearLayout.class);
    // A required lookup: a layout without this id throws instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_add_sos_contact, "field 'tvAddSosContact' and method 'onBindClick'");
    target.tvAddSosContact = Utils.castView(view, R.id.tv_add_sos_contact, "field 'tvAddSosContact'", TextView.class);
    tvAddSosContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SosContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySosContact = null;
    target.linSosContactData = null;
    target.tvAddSosContact = null;

    // Removing the listener drops the view's reference to the activity.
    tvAddSosContactView.setOnClickListener(null);
    tvAddSosContactView = null;
  }
}

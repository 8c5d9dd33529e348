/*
 * Binds an EqModeListNewActivity's RecyclerView, custom-EQ row, parent layout, check icon and name
 * text from a root view, and sends taps on the custom row to onBindClick. Every lookup is required
 * and type-checked, so a layout without one of these ids fails at construction. unbind nulls the
 * fields and detaches the click listener, and it can succeed only once.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.eq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class EqModeListNewActivity_ViewBinding implements Unbinder {
  private EqModeListNewActivity target;

  /**
   * Kept so that unbind can clear the custom row's listener.
   */
  private View view7f0a017b;

  public EqModeListNewActivity_ViewBinding(EqModeListNewActivity target) {
    // Uses the decor view as the search root, so the layout must already be inflated by the time
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EqModeListNewActivity_ViewBinding(final EqModeListNewActivity target, View source) {
    this.target = target;

    View view;
    target.rcyEqModeList = Utils.findRequiredViewAsType(source, R.id.rcy_eqmode_list, "field 'rcyEqModeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_eqmode_custom, "field 'linEqModeCustom' and method 'onBindClick'");
    target.linEqModeCustom = Utils.castView(view, R.id.lin_eqmode_custom, "field 'linEqModeCustom'", LinearLayout.class);
    view7f0a017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through unchanged, because onBindClick switches on its id.
        target.onBindClick(clickedView);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.imgEqCustomChecked = Utils.findRequiredViewAsType(source, R.id.img_eq_custom_checked, "field 'imgEqCustomChecked'", ImageView.class);
    target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
  }

  @Override
  public void unbind() {
    EqModeListNewActivity target = this.target;
    // Guards against a double unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyEqModeList = null;
    target.linEqModeCustom = null;
    target.parent = null;
    target.imgEqCustomChecked = null;
    target.tvCustomName = null;

    // Detaching the listener drops the captured activity reference held by the still-living view.
    view7f0a017b.setOnClickListener(null);
    view7f0a017b = null;
  }
}

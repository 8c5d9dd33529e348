/*
 * Connects an EqModeListActivity to its layout: the constructor finds each required view by id
 * under a root view and assigns it to the matching activity field, and unbind clears those fields.
 * Clicks on the custom-EQ row are forwarded to the activity's onBindClick. Binding happens once in
 * the constructor, and unbind may be called only once afterwards.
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

public class EqModeListActivity_ViewBinding implements Unbinder {
  private EqModeListActivity target;

  /**
   * Holds the custom-EQ row only so that unbind can remove its click listener after the activity
   * field has been cleared.
   */
  private View view7f0a017b;

  public EqModeListActivity_ViewBinding(EqModeListActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public EqModeListActivity_ViewBinding(final EqModeListActivity target, View source) {
    this.target = target;

    View view;
    target.rcyEqModeList = Utils.findRequiredViewAsType(source, R.id.rcy_eqmode_list, "field 'rcyEqModeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_eqmode_custom, "field 'linEqModeCustom' and method 'onBindClick'");
    target.linEqModeCustom = Utils.castView(view, R.id.lin_eqmode_custom, "field 'linEqModeCustom'", LinearLayout.class);
    view7f0a017b = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of taps does not
    // launch the custom screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.imgEqCustomChecked = Utils.findRequiredViewAsType(source, R.id.img_eq_custom_checked, "field 'imgEqCustomChecked'", ImageView.class);
    target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
  }

  @Override
  public void unbind() {
    EqModeListActivity target = this.target;
    // A second unbind throws here, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyEqModeList = null;
    target.linEqModeCustom = null;
    target.parent = null;
    target.imgEqCustomChecked = null;
    target.tvCustomName = null;

    // Removes the listener so the retained row no longer holds a reference to the activity through
    // the anonymous class.
    view7f0a017b.setOnClickListener(null);
    view7f0a017b = null;
  }
}

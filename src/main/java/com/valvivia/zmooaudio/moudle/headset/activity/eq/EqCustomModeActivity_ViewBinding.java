/*
 * Butter Knife binding for the custom-EQ screen. The constructor looks up each required view,
 * casts it into the matching field of the target activity, and gives the reset, delete and edit
 * icons click listeners that call onBindClick. Those three views are kept so unbind can detach
 * their listeners; unbind also nulls every bound field and may run only once.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.eq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.chart.DragChartLineView;

public class EqCustomModeActivity_ViewBinding implements Unbinder {
  private EqCustomModeActivity target;

  private View resetView;
  private View deleteView;
  private View editView;

  public EqCustomModeActivity_ViewBinding(EqCustomModeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EqCustomModeActivity_ViewBinding(final EqCustomModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present in the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_reset, "field 'imgReset' and method 'onBindClick'");
    target.imgReset = Utils.castView(view, R.id.img_reset, "field 'imgReset'", ImageView.class);
    resetView = view;
    // The debouncing listener drops rapid repeated taps before forwarding the click to
    // onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onBindClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onBindClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onBindClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onBindClick'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onBindClick(clickedView);
          }
        });
    target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", DragChartLineView.class);
    target.linDrag = Utils.findRequiredViewAsType(source, R.id.lin_drag, "field 'linDrag'", LinearLayout.class);
    target.rcyEqCustomList = Utils.findRequiredViewAsType(source, R.id.rcy_eq_custom_list, "field 'rcyEqCustomList'", RecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EqCustomModeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgReset = null;
    target.imgDelete = null;
    target.imgEdit = null;
    target.dragView = null;
    target.linDrag = null;
    target.rcyEqCustomList = null;
    target.parent = null;

    // Removing the listeners stops the views from holding the activity through these callbacks.
    resetView.setOnClickListener(null);
    resetView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}

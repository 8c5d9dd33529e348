/*
 * Fills the activity's annotated view fields by looking up each view id in a source view, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup is required, so a layout lacking any of the four ids fails when binding instead of
 * leaving a null field.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ClearEditText;

public class AddSosContactActivity_ViewBinding implements Unbinder {
  private AddSosContactActivity target;

  public AddSosContactActivity_ViewBinding(AddSosContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSosContactActivity_ViewBinding(AddSosContactActivity target, View source) {
    this.target = target;

    target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    target.linEmptyData = Utils.findRequiredViewAsType(source, R.id.lin_empty_data, "field 'linEmptyData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSosContactActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editQuery = null;
    target.recyclerView = null;
    target.fastScroller = null;
    target.linEmptyData = null;
  }
}

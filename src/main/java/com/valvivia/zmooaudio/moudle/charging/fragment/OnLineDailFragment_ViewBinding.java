/*
 * Finds the fragment's RecyclerView by id in the inflated view, assigns it to the fragment's field
 * at construction, and clears that field again on unbind.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class OnLineDailFragment_ViewBinding implements Unbinder {
  private OnLineDailFragment target;

  public OnLineDailFragment_ViewBinding(OnLineDailFragment target, View source) {
    this.target = target;

    target.rcyOnLineDial = Utils.findRequiredViewAsType(source, R.id.rcy_online_dial, "field 'rcyOnLineDial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnLineDailFragment target = this.target;
    // unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyOnLineDial = null;
  }
}

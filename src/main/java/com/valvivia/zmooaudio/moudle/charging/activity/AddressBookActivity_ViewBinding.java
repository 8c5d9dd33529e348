/*
 * Binds AddressBookActivity's annotated view fields to views found under a root view. Clicks on
 * the import and select-all buttons go to OnClickEvent through debouncing listeners. unbind clears
 * every field and listener and can run once; a second call throws IllegalStateException.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ClearEditText;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  private View viewTvImport;

  private View viewTvSelectAll;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is absent or the view has
    // the wrong type.
    target.linEmptyData = Utils.findRequiredViewAsType(source, R.id.lin_empty_data, "field 'linEmptyData'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", LinearLayout.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Holds the view so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_import, "field 'tvImport' and method 'OnClickEvent'");
    target.tvImport = Utils.castView(view, R.id.tv_import, "field 'tvImport'", TextView.class);
    viewTvImport = view;
    // The debouncing listener drops clicks that come too quickly after the previous one before
    // calling OnClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'OnClickEvent'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    viewTvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickEvent(clicked);
      }
    });
    target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linEmptyData = null;
    target.viewBottom = null;
    target.fastScroller = null;
    target.recyclerView = null;
    target.tvImport = null;
    target.tvSelectAll = null;
    target.editQuery = null;

    viewTvImport.setOnClickListener(null);
    viewTvImport = null;
    viewTvSelectAll.setOnClickListener(null);
    viewTvSelectAll = null;
  }
}

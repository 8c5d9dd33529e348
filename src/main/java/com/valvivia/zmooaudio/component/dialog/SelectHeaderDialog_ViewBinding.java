/*
 * Connects the three clickable views in SelectHeaderDialog's window to its OnClickEvent method and
 * detaches them on unbind. Each listener passes along the clicked view, so OnClickEvent tells the
 * views apart by id.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class SelectHeaderDialog_ViewBinding implements Unbinder {
  private SelectHeaderDialog target;

  /**
   * The views are kept so unbind can remove their listeners.
   */
  private View tvPictureView;
  private View tvPhotoView;
  private View tvCancelView;

  @UiThread
  public SelectHeaderDialog_ViewBinding(SelectHeaderDialog target) {
    // The window's decor view is the search root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHeaderDialog_ViewBinding(SelectHeaderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_picture, "method 'OnClickEvent'");
    tvPictureView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'OnClickEvent'");
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClickEvent'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call; after it the views hold no listeners pointing back at the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvPictureView.setOnClickListener(null);
    tvPictureView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

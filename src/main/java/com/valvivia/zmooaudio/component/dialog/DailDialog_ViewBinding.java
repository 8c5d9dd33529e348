/*
 * Finds DailDialog's title, close icon, divider, preview image and push button in its layout and
 * sends the close and push clicks to onBindClick; unbind clears those fields and listeners again.
 * By default the views are searched under the window's decor view. A missing id or wrong view type
 * throws, with the field named in the message. A second unbind throws because target is already
 * null.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ProgressButton;

public class DailDialog_ViewBinding implements Unbinder {
   private DailDialog target;

   /**
    * Held apart from target's fields so unbind can still remove the listeners.
    */
   private View imgCloseView;
   private View tvPushView;

   public DailDialog_ViewBinding(DailDialog target) {
      this(target, target.getWindow().getDecorView());
   }

   public DailDialog_ViewBinding(final DailDialog target, View source) {
      this.target = target;

      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      View view;
      view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onBindClick'");
      target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
      imgCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onBindClick(clicked);
         }
      });
      // vwLine is only found, not cast, because the field is a plain View.
      target.vwLine = Utils.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
      target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onBindClick'");
      target.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", ProgressButton.class);
      tvPushView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onBindClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      DailDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing target first makes any later unbind fail at the null check.
      this.target = null;

      target.tvTitle = null;
      target.imgClose = null;
      target.vwLine = null;
      target.imgPreview = null;
      target.tvPush = null;

      imgCloseView.setOnClickListener(null);
      imgCloseView = null;
      tvPushView.setOnClickListener(null);
      tvPushView = null;
   }
}

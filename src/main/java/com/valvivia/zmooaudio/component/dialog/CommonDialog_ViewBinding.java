/*
 * Connects CommonDialog's annotated fields to views in its layout and sends both button clicks to
 * onBindClick; unbind undoes all of it. By default the views are searched under the dialog
 * window's decor view. Each lookup throws if the id is missing or the view has the wrong type, and
 * the field description is the error message. unbind can run only once, because it clears target
 * and throws on a second call.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class CommonDialog_ViewBinding implements Unbinder {
   private CommonDialog target;

   /**
    * Kept apart from target's fields so unbind can still remove the click listeners after those
    * fields are nulled.
    */
   private View tvConfirmView;
   private View tvCancelView;

   public CommonDialog_ViewBinding(CommonDialog target) {
      this(target, target.getWindow().getDecorView());
   }

   public CommonDialog_ViewBinding(final CommonDialog target, View source) {
      this.target = target;

      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AutoSizeTextView.class);
      target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", AutoSizeTextView.class);
      View view;
      view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onBindClick'");
      target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", SelectorMaterialButton.class);
      tvConfirmView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not call
      // onBindClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onBindClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onBindClick'");
      target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", SelectorMaterialButton.class);
      tvCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onBindClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      CommonDialog target = this.target;
      // A null target means unbind already ran.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.tvTitle = null;
      target.tvMessage = null;
      target.tvConfirm = null;
      target.tvCancel = null;

      tvConfirmView.setOnClickListener(null);
      tvConfirmView = null;
      tvCancelView.setOnClickListener(null);
      tvCancelView = null;
   }
}

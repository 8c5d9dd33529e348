/*
 * Finds GifDialog's one GIF view in its layout, searched under the window's decor view by default,
 * and unbind clears it. A missing or wrongly typed view throws, and a second unbind throws because
 * target has already been cleared.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

import pl.droidsonroids.gif.GifImageView;

public class GifDialog_ViewBinding implements Unbinder {
   private GifDialog target;

   public GifDialog_ViewBinding(GifDialog target) {
      this(target, target.getWindow().getDecorView());
   }

   public GifDialog_ViewBinding(GifDialog target, View source) {
      this.target = target;

      target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imgGif'", GifImageView.class);
   }

   @Override
   public void unbind() {
      GifDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.imgGif = null;
   }
}

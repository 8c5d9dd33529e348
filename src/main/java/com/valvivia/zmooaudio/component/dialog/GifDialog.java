/*
 * Plays a GIF resource in a transparent, centered, full-width dialog and closes the dialog from
 * the animation-completed listener. The Builder supplies the context, resource id and loop count,
 * and initBuilder copies them. initView then sizes the window, loads the GIF into the bound view,
 * sets the loop count and corner radius, and starts playback.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleEventObserver;

import butterknife.BindView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.util.ScreenUtil;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifDialog extends BaseDialog<GifDialog.Builder> implements LifecycleEventObserver {
   @BindView(R.id.img_gif)
   protected GifImageView imgGif;

   protected int resId;
   protected int loopCount;

   public GifDialog(Builder builder) {
      super(builder.context, builder);
   }

   @Override
   protected void initBuilder(Builder builder) {
      super.initBuilder(builder);
      this.context = builder.context;
      this.resId = builder.resourceId;
      this.loopCount = builder.loopCount;
   }

   @Override
   protected void initView(Context context) {
      super.initView(context);
      final Window window = getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(android.R.color.transparent);
         window.setGravity(Gravity.CENTER);
         WindowManager.LayoutParams params = window.getAttributes();
         // The width is the display width times 1.0, so the window spans the full screen. The
         // context is cast to AppCompatActivity, so the dialog must be built with an activity of
         // that type or this cast throws.
         params.width = (int) (1.0f * ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getWidth());
         window.setAttributes(params);
      }
      imgGif.setImageResource(resId);
      // The cast assumes resId is a GIF that GifImageView loads as a GifDrawable; any other
      // resource makes it throw.
      GifDrawable drawable = (GifDrawable) imgGif.getDrawable();
      drawable.addAnimationListener(new AnimationListener() {
         @Override
         public void onAnimationCompleted(int i) {
            dismiss();
         }
      });
      drawable.setLoopCount(loopCount);
      // The corners are rounded by 15 dp, converted to pixels by ScreenUtil.
      drawable.setCornerRadius(ScreenUtil.dp2px(15.0f));
      drawable.start();
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_gif;
   }

   public static final class Builder {
      private Context context;
      private int resourceId;
      /**
       * Defaults to 1, so a dialog built without calling loopCount plays the GIF once.
       */
      private int loopCount = 1;
      private GifDialog.CallBack callBack;

      public Builder() {

      }

      public Builder resourceId(int id) {
         this.resourceId = id;
         return this;
      }

      public Builder context(Context context) {
         this.context = context;
         return this;
      }

      public Builder loopCount(int loopCount) {
         this.loopCount = loopCount;
         return this;
      }

      public GifDialog build() {
         return new GifDialog(this);
      }

      public Builder callBack(GifDialog.CallBack callBack) {
         this.callBack = callBack;
         return this;
      }
   }

   public interface CallBack {
      void onConfirm(Dialog dialog);
   }
}

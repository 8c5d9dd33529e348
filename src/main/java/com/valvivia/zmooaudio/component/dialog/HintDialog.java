/*
 * Shows a title, a message and an optional animated GIF with one confirm button. initBuilder
 * copies the Builder's values. initView writes the text and, only for a nonzero gifId, makes the
 * GIF view visible and starts it. Confirm closes the dialog first and then calls the optional
 * CallBack.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleEventObserver;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HintDialog extends BaseDialog<HintDialog.Builder> implements LifecycleEventObserver {
   @BindView(R.id.tv_title)
   protected AutoSizeTextView tvTitle;
   @BindView(R.id.tv_message)
   protected AutoSizeTextView tvMessage;
   @BindView(R.id.tv_confirm)
   protected AutoSizeTextView tvConfirm;
   @BindView(R.id.img_gif)
   protected GifImageView imgGif;

   private String message;
   private String title;
   private CallBack mCallBack;
   /**
    * Zero means no GIF; the GIF view then keeps the visibility its layout gives it.
    */
   private int gifId;

   public HintDialog(Builder builder) {
      super(builder.context, builder);
   }

   @Override
   protected void initBuilder(Builder builder) {
      super.initBuilder(builder);
      message = builder.message;
      title = builder.title;
      context = builder.context;
      gifId = builder.gifId;
      mCallBack = builder.callBack;
   }

   @Override
   protected void initView(Context context) {
      super.initView(context);
      tvTitle.setText(title);
      tvMessage.setText(message);
      if (gifId != 0) {
         imgGif.setVisibility(View.VISIBLE);
         imgGif.setImageResource(gifId);
         // The cast assumes gifId names a GIF resource; anything else makes it throw.
         GifDrawable drawable = (GifDrawable) imgGif.getDrawable();
         drawable.start();
      }
   }

   @OnClick({ R.id.tv_confirm })
   public void onBindClick(View view) {
      switch (view.getId()) {
         case R.id.tv_confirm:
            // Unlike CommonDialog, the dialog closes before the callback runs, so the callback
            // receives a dialog that is already dismissed.
            dismiss();
            if (mCallBack != null) {
               mCallBack.onConfirm(this);
            }
            break;
         default:
            break;
      }
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_hint;
   }

   public interface CallBack {
      void onConfirm(Dialog dialog);
   }

   /**
    * Options left unset stay null or zero: no title or message text, no GIF and no callback.
    */
   public static final class Builder {
      private String message;
      private String title;
      private Context context;
      private int gifId;
      private CallBack callBack;

      public Builder() {

      }

      public Builder message(String message) {
         this.message = message;
         return this;
      }

      public Builder title(String title) {
         this.title = title;
         return this;
      }

      public Builder context(Context context) {
         this.context = context;
         return this;
      }

      public Builder gifId(int gifId) {
         this.gifId = gifId;
         return this;
      }

      public HintDialog build() {
         return new HintDialog(this);
      }

      public Builder callBack(CallBack callBack) {
         this.callBack = callBack;
         return this;
      }
   }
}

/*
 * Shows a title and message with confirm and cancel buttons, configured through a fluent Builder.
 * initBuilder copies the Builder's values into the dialog, then initView writes them into the
 * views that CommonDialog_ViewBinding finds in the layout. An optional DelegateCallBack then gets
 * the dialog to adjust it further. Clicks on either button go to onBindClick, which notifies the
 * optional CallBack and then always closes the dialog.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleEventObserver;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class CommonDialog extends BaseDialog<CommonDialog.Builder> implements LifecycleEventObserver {
   @BindView(R.id.tv_title)
   public AutoSizeTextView tvTitle;
   @BindView(R.id.tv_message)
   public AutoSizeTextView tvMessage;
   @BindView(R.id.tv_confirm)
   public SelectorMaterialButton tvConfirm;
   @BindView(R.id.tv_cancel)
   public SelectorMaterialButton tvCancel;
   private String message;
   private String title;
   private CallBack callBack;
   private DelegateCallBack delegateCallBack;

   public CommonDialog(Builder builder) {
      super(builder.context, builder);
   }

   @Override
   protected void initBuilder(Builder builder) {
      super.initBuilder(builder);
      this.message = builder.message;
      this.title = builder.title;
      this.callBack = builder.callBack;
      this.delegateCallBack = builder.delegateCallBack;
   }

   @Override
   protected void initView(Context context) {
      super.initView(context);
      tvTitle.setText(title);
      tvMessage.setText(message);
      // The delegate runs after the text is set, so anything it changes on tvTitle, tvMessage or
      // the buttons overrides what was written above.
      if (delegateCallBack != null) {
         delegateCallBack.onDelegate(this);
      }
   }

   @OnClick({ R.id.tv_confirm, R.id.tv_cancel })
   public void onBindClick(View view) {
      // Each button notifies the callback before dismissing, and dismiss runs even when no
      // callback was given, so a null CallBack just closes the dialog.
      switch (view.getId()) {
         case R.id.tv_confirm:
            if (callBack != null) {
               callBack.onConfirm(this);
            }
            dismiss();
            break;
         case R.id.tv_cancel:
            if (callBack != null) {
               callBack.onCancel(this);
            }
            dismiss();
            break;
         default:
            break;
      }
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_common;
   }

   /**
    * Holds options until build. Its context goes straight to the BaseDialog constructor, so
    * building without calling context passes null there.
    */
   public static final class Builder {
      private String message;
      private String title;
      private Context context;
      private CallBack callBack;
      private DelegateCallBack delegateCallBack;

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

      public Builder callBack(CallBack callBack) {
         this.callBack = callBack;
         return this;
      }

      public CommonDialog build() {
         return new CommonDialog(this);
      }

      public Builder delegateCallBack(DelegateCallBack delegateCallBack) {
         this.delegateCallBack = delegateCallBack;
         return this;
      }
   }

   public interface CallBack {
      void onConfirm(Dialog dialog);

      void onCancel(Dialog dialog);
   }

   public interface DelegateCallBack {
      void onDelegate(CommonDialog dialog);
   }

   /**
    * No-op CallBack for callers that handle only one button; DailDialog overrides just onConfirm.
    */
   public static class SimpleCallBack implements CallBack {

      @Override
      public void onConfirm(Dialog dialog) {

      }

      @Override
      public void onCancel(Dialog dialog) {

      }
   }
}

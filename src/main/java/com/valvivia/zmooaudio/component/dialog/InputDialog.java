/*
 * Shows a dialog with a title and a single text field, and hands the entered text to a
 * caller-supplied CallBack whose return value decides whether the dialog closes. Callers fill an
 * InputDialog.Builder and call build(). initBuilder copies the builder's values into fields, then
 * initView pushes the title, hint and helper text into the bound views, so the views must be bound
 * before initView reads them. Confirm with an empty field is refused in place: the helper text is
 * reused as the error message and focus returns to the field.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleEventObserver;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.autosize.AutoSizeTextView;

public class InputDialog extends BaseDialog<InputDialog.Builder> implements LifecycleEventObserver {

    private String title;

    private String hint;

    private String helperText;

    private CallBack callBack;

    @BindView(R.id.tv_title)
    public AutoSizeTextView tvTitle;

    @BindView(R.id.tv_confirm)
    public SelectorMaterialButton tvConfirm;

    @BindView(R.id.tv_cancel)
    public SelectorMaterialButton tvCancel;

    @BindView(R.id.userInputEdit)
    public TextInputEditText userInputEdit;

    @BindView(R.id.userInputLayout)
    public TextInputLayout userInputLayout;

    /**
     * Passes builder.context, which stays null unless context(...) was called on the Builder.
     */
    public InputDialog(Builder builder) {
        super(builder.context, builder);
    }

    @Override
    protected void initBuilder(Builder builder) {
        super.initBuilder(builder);

        this.title = builder.title;
        this.hint = builder.hint;
        this.helperText = builder.helperText;
        this.context = builder.context;
        this.callBack = builder.callBack;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        tvTitle.setText(title);
        userInputLayout.setHint(hint);
        userInputLayout.setHelperText(helperText);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The string is tested with TextUtils.isEmpty, so a single space counts as input
                // and is passed on.
                if (TextUtils.isEmpty(userInputEdit.getText().toString())) { // 输入框输入为空

                    // Reuses helperText as the error. If helperText was never set, the error is
                    // null, which TextInputLayout treats as clearing the error.
                    userInputLayout.setError(helperText);

                    userInputEdit.setFocusable(true);
                    userInputEdit.setFocusableInTouchMode(true);
                    userInputEdit.requestFocus();
                } else {
                    // Without a callback the dialog closes. With one, a false from onConfirm keeps
                    // it open, for example so the caller can reject the value and show its own
                    // message.
                    boolean dismiss = true;
                    if (callBack != null) {
                        dismiss = callBack.onConfirm(this, userInputEdit.getText().toString());
                    }

                    if (dismiss) {
                        this.dismiss();
                    }
                }
                break;

            case R.id.tv_cancel:
                // Same rule as confirm: cancel closes the dialog unless the callback returns
                // false.
                boolean dismiss = true;
                if (callBack != null) {
                    dismiss = callBack.onCancel(this);
                }
                if (dismiss) {
                    this.dismiss();
                }
                break;


        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_single_input;
    }

    public static final class Builder {
        private String title;
        private String hint;
        private String helperText;
        private CallBack callBack;
        private Context context;


        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder hint(String val) {
            hint = val;
            return this;
        }

        public Builder helperText(String helperText) {
            this.helperText = helperText;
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

        public InputDialog build() {
            return new InputDialog(this);
        }
    }

    public interface CallBack {
        /**
         * 确认回调
         *
         * @param textValue 文本值
         * @return true 关闭Dialog false不关闭Dialog
         */
        boolean onConfirm(Dialog dialog, String textValue);

        /**
         * 取消回调
         *
         * @return true 关闭Dialog false不关闭Dialog
         */
        boolean onCancel(Dialog dialog);
    }

    /**
     * Accepts everything: both callbacks return true, so the dialog always closes, just as when no
     * callback is set.
     */
    public static class SimpleCallBack implements CallBack {

        @Override
        public boolean onConfirm(Dialog dialog, String textValue) {
            return true;
        }

        @Override
        public boolean onCancel(Dialog dialog) {
            return true;
        }
    }

}

/*
 * Picker dialog with one or two wheels whose selections are returned through a CallBack on
 * confirm. A Builder collects the context, the item lists, the initial selections and the
 * indicator texts, and the BaseDialog superclass receives that builder. initBuilder copies the
 * builder's values into fields, and initView fills the wheels from them. Each wheel's listener
 * overwrites the stored selection as the wheel turns, and confirm hands both stored selections to
 * the callback before closing. A null or empty second list hides the second wheel, and its
 * selection then stays whatever the builder gave, possibly null.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;
import com.valvivia.zmooaudio.component.wheel.WheelPicker;

import java.util.List;

/**
 * 底部弹窗对话框
 *
 * @param <T>
 * @param <M>
 */
public class WheelDialog<T, M> extends BaseDialog<WheelDialog.Builder<T, M>> {
    @BindView(R.id.tv_cancel)
    protected SelectorMaterialButton tvCancel;
    @BindView(R.id.tv_confirm)
    protected SelectorMaterialButton tvConfirm;
    @BindView(R.id.picker_1)
    protected WheelPicker picker1;
    @BindView(R.id.picker_2)
    protected WheelPicker picker2;

    private List<T> values;
    private List<M> value2;
    private CallBack<T, M> callBack;
    /**
     * Current choice of the first wheel; it starts as the builder's value or the first item, and
     * every wheel change replaces it.
     */
    private T selectValue;
    private M selectValue2;
    private String indicatorText;
    private String indicatorText2;

    private WheelDialog(Builder<T, M> builder) {
        super(builder.context, builder);
    }

    @Override
    protected void initBuilder(Builder<T, M> builder) {
        super.initBuilder(builder);
        // context is assigned here but not declared in this class, so it belongs to BaseDialog.
        context = builder.context;
        values = builder.values;
        value2 = builder.value2;
        callBack = builder.callBack;
        selectValue = builder.selectValue;
        selectValue2 = builder.selectValue2;
        indicatorText = builder.indicatorText;
        indicatorText2 = builder.indicatorText2;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setPicker1();
        setPicker2();
    }

    private void setPicker1() {
        // The first list must be non-null; when it is empty the first wheel gets no data and no
        // listener, and selectValue keeps the builder's value.
        if (values.isEmpty()) {
            return;
        }

        picker1.setIndicatorText(indicatorText);
        picker1.setDataList(values);
        if (selectValue != null) {
            // Matching uses equals and stops at the first hit; for example, values [10, 20, 30]
            // with selectValue 20 sets position 1. If nothing matches, no position is set.
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).equals(selectValue)) {
                    picker1.setCurrentPosition(i);
                    break;
                }
            }
        } else {
            // With no initial choice, the first item becomes both the stored selection and the
            // wheel position, so confirming without turning returns values.get(0).
            selectValue = values.get(0);
            picker1.setCurrentPosition(0);
        }
        picker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<T>() {
            @Override
            public void onWheelSelected(T item, int position) {
                selectValue = item;
            }
        });
    }

    private void setPicker2() {
        // Unlike the first list, the second may be null; null or empty hides this wheel.
        if (value2 != null && !value2.isEmpty()) {
            picker2.setIndicatorText(indicatorText2);
            picker2.setDataList(value2);
            if (selectValue2 != null) {
                for (int i = 0; i < value2.size(); i++) {
                    if (value2.get(i).equals(selectValue2)) {
                        picker2.setCurrentPosition(i);
                        break;
                    }
                }
            } else {
                selectValue2 = value2.get(0);
                picker2.setCurrentPosition(0);
            }
            picker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<M>() {
                @Override
                public void onWheelSelected(M item, int position) {
                    selectValue2 = item;
                }
            });
        } else {
            picker2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callBack != null) {
                    // Passes the stored selections, not a fresh read from the wheels, and this
                    // dialog; the dialog closes whether or not a callback is set.
                    callBack.onConfirm(selectValue, selectValue2, this);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_wheel;
    }

    /**
     * Fluent setters return the builder for chaining; build hands it to the private constructor,
     * which is the only way to create the dialog.
     */
    public static final class Builder<T, M> {
        private Context context;
        private List<T> values;
        private List<M> value2;
        private CallBack<T, M> callBack;
        private T selectValue;
        private M selectValue2;
        private String indicatorText;
        private String indicatorText2;

        public Builder<T, M> context(Context context) {
            this.context = context;
            return this;
        }

        public Builder<T, M> values(List<T> values) {
            this.values = values;
            return this;
        }

        public Builder<T, M> value2(List<M> value2) {
            this.value2 = value2;
            return this;
        }

        public Builder<T, M> callBack(CallBack<T, M> callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder<T, M> selectValue(T selectValue) {
            this.selectValue = selectValue;
            return this;
        }

        public Builder<T, M> selectValue2(M selectValue2) {
            this.selectValue2 = selectValue2;
            return this;
        }

        public Builder indicatorText(String indicatorText) {
            this.indicatorText = indicatorText;
            return this;
        }

        public Builder indicatorText2(String indicatorText2) {
            this.indicatorText2 = indicatorText2;
            return this;
        }

        public WheelDialog<T, M> build() {
            return new WheelDialog<T, M>(this);
        }
    }

    /**
     * onConfirm receives the first and second wheel selections; the second may be null.
     */
    public interface CallBack<T, M> {
        void onConfirm(T t1, M t2, Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * Empty implementation so callers can override only the method they need.
     */
    public static class SimpleCallBack<T, M> implements CallBack<T, M> {
        @Override
        public void onConfirm(T t, M m, Dialog dialog) {

        }

        @Override
        public void onCancel(Dialog dialog) {

        }
    }
}

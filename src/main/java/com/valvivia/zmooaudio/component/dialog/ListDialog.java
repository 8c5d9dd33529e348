/*
 * Shows a scrollable single-choice list with cancel and confirm buttons and reports the chosen
 * item through a CallBack, which also renders each row via ListDialogAdapter. initBuilder copies
 * the list, callback and preselected value from the Builder. initView builds the adapter,
 * highlights the starting choice and tracks taps in selectValue, and confirm hands selectValue to
 * the callback before dismissing. The item-click listener keeps the dialog's selectValue and the
 * adapter's select index in step.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.SelectorMaterialButton;

import java.util.List;

/**
 * 列表弹窗
 *
 * @param <T> 泛型
 */
public class ListDialog<T> extends BaseDialog<ListDialog.Builder<T>> implements LifecycleEventObserver {
    ListDialogAdapter<T> mAdapter;

    private CallBack<T> callBack;

    private T selectValue;

    @BindView(R.id.rcy_list)
    protected RecyclerView rcyList;

    @BindView(R.id.tv_cancel)
    protected SelectorMaterialButton tvCancel;

    @BindView(R.id.tv_confirm)
    protected SelectorMaterialButton tvConfirm;

    private List<T> values;

    private ListDialog(Builder<T> builder) {
        super(builder.context, builder);
    }

    @Override
    protected void initBuilder(Builder<T> builder) {
        super.initBuilder(builder);

        this.values = builder.values;
        this.callBack = builder.callBack;
        this.selectValue = builder.selectValue;
        this.context = builder.context;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        // With an empty list no adapter is created and the RecyclerView gets none, so the list
        // stays blank and confirm reports whatever selectValue the builder gave, possibly null.
        if (values.isEmpty()) {
            return;
        }
        mAdapter = new ListDialogAdapter<>(callBack);
        mAdapter.addData(values);

        // A preselected value is matched with equals and the first match wins. If none matches,
        // the adapter index stays at its default of -1 and no row is highlighted, while
        // selectValue still holds the given value.
        if (this.selectValue != null) {
            for (int i = 0; i < values.size(); i++) {

                if (values.get(i).equals(this.selectValue)) {
                    mAdapter.setSelectIndex(i);
                    break;
                }
            }
        }
        else {
            // Without a preselection the first item is chosen, so confirm always has a value: for
            // values [a, b, c], confirm with no taps reports a.
            this.selectValue = values.get(0);
            mAdapter.setSelectIndex(0);
        }

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mAdapter.setSelectIndex(position);
                ListDialog.this.selectValue = mAdapter.getItem(position);
                // A full refresh redraws the previously highlighted row as unselected as well as
                // the tapped row as selected.
                mAdapter.notifyDataSetChanged();
            }
        });

        rcyList.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callBack != null) {
                    // callBack may be null; the dialog closes either way after onConfirm.
                    callBack.onConfirm(this.selectValue, this);
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_list;
    }

    public final static class Builder<T> {

        private List<T> values;

        private CallBack<T> callBack;

        private T selectValue;

        private Context context;

        public Builder<T> values(List<T> values) {
            this.values = values;
            return this;
        }

        public Builder<T> callBack(CallBack<T> callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder<T> selectValue(T select) {
            this.selectValue = select;
            return this;
        }

        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }

        public ListDialog<T> build() {
            return new ListDialog<>(this);
        }
    }

    public interface CallBack<T> extends ListDialogAdapter.CallBack<T> {
        /**
         * 确认
         *
         * @param content 选中当前内容
         * @param dialog  弹窗
         */
        void onConfirm(T content, Dialog dialog);

        /**
         * 取消
         *
         * @param dialog 弹窗
         */
        void onCancel(Dialog dialog);
    }

    /**
     * Confirm and cancel do nothing. Rows show String.valueOf of each item in tv_list_dialog, so
     * null items read "null".
     */
    public static class SimpleCallBack<T> implements CallBack<T> {

        @Override
        public void onConfirm(T content, Dialog dialog) {

        }

        @Override
        public void onCancel(Dialog dialog) {

        }

        @Override
        public void convertData(BaseViewHolder holder, T t) {
            holder.setText(R.id.tv_list_dialog, String.valueOf(t));
        }
    }
}

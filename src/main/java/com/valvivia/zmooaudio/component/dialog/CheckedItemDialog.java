/*
 * Multi-select list dialog built through its Builder from list values, preselected values, a row
 * callback and the activity context. initBuilder copies these before initView fills a
 * CheckedDialogAdapter, marks the preselected rows and lets row taps toggle them. Confirm maps the
 * adapter's checked positions back to values and passes both to the callback before dismissing.
 * Cancel dismisses without calling it.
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

import java.util.ArrayList;
import java.util.List;

public class CheckedItemDialog<T> extends BaseDialog<CheckedItemDialog.Builder<T>> implements LifecycleEventObserver {

    @BindView(R.id.rcy_list)
    protected RecyclerView rcyList;

    @BindView(R.id.tv_cancel)
    protected SelectorMaterialButton tvCancel;

    @BindView(R.id.tv_confirm)
    protected SelectorMaterialButton tvConfirm;
    /**
     * Stays null when the values list is empty, because initView returns before creating it.
     */
    CheckedDialogAdapter<T> mAdapter;
    private List<T> values;
    private CallBack<T> callBack;
    private List<T> selectValue;

    /**
     * Private, so instances come only from Builder.build.
     */
    private CheckedItemDialog(Builder<T> builder) {
        super(builder.context, builder);
    }

    @Override
    protected void initBuilder(Builder<T> builder) {
        super.initBuilder(builder);
        values = builder.values;
        callBack = builder.callBack;
        selectValue = builder.selectValue;
        context = builder.context;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // With no values, nothing is bound to the RecyclerView and the adapter is never created.
        if (values.isEmpty()) {
            return;
        }

        mAdapter = new CheckedDialogAdapter<>(callBack);
        mAdapter.addData(values);

        // Marks each position whose value equals any entry in selectValue. For example, values [a,
        // b, c] with selectValue [c] checks index 2. selectValue has to be non-null here.
        for (int i = 0; i < values.size(); i++) {
            T s = values.get(i);
            for (T select : selectValue) {
                if (s.equals(select)) {
                    mAdapter.addSelectIndex(i);
                    break;
                }
            }
        }

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mAdapter.toggle(position);
                // Rebinds every row so that convert redraws each check image from the new flags.
                mAdapter.notifyDataSetChanged();
            }
        });
        rcyList.setAdapter(mAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_list;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callBack != null) {
                    List<T> selectedValues = new ArrayList<>();
                    // selectedValues is built in the same order as the index list, so
                    // selectedValues.get(k) equals values.get(selectIndexs.get(k)).
                    List<Integer> selectIndexs = mAdapter.getSelectIndexs();
                    for (Integer integer : selectIndexs) {
                        selectedValues.add(values.get(integer));
                    }
                    callBack.onConfirm(selectedValues, selectIndexs, this);
                }
                // Dismisses whether or not a callback was supplied.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each setter stores one argument and returns this for chaining. build needs an
     * AppCompatActivity context and a non-null values list, because initView checks the first and
     * reads the second.
     */
    public static final class Builder<T> {
        private List<T> values;
        private CallBack<T> callBack;
        private List<T> selectValue;
        private Context context;

        public Builder() {
        }

        public Builder<T> values(List<T> values) {
            this.values = values;
            return this;
        }

        public Builder<T> callBack(CallBack<T> callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder<T> selectValue(List<T> selectValue) {
            this.selectValue = selectValue;
            return this;
        }

        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }

        public CheckedItemDialog<T> build() {
            return new CheckedItemDialog<T>(this);
        }
    }

    public interface CallBack<T> extends ListDialogAdapter.CallBack<T> {
        void onCancel(Dialog dialog);

        void onConfirm(List<T> values, List<Integer> indexs, Dialog dialog);
    }

    /**
     * Shows each item's String.valueOf text in the row. The cancel and confirm hooks do nothing,
     * so callers override the ones they need.
     */
    public static class SimpleCallBack<T> implements CallBack<T> {
        @Override
        public void convertData(BaseViewHolder helper, T o) {
            helper.setText(R.id.tv_list_dialog, String.valueOf(o));
        }

        @Override
        public void onCancel(Dialog dialog) {

        }

        @Override
        public void onConfirm(List<T> values, List<Integer> indexs, Dialog dialog) {

        }

    }
}

/*
 * Renders ListDialog rows, marking the row at selectIndex as selected and giving it a highlight
 * background, while a CallBack fills in the row content. selectIndex starts at -1, so nothing is
 * highlighted until setSelectIndex is called.
 */
package com.valvivia.zmooaudio.component.dialog;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;

public class ListDialogAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int selectBg = R.drawable.bg_dialog_list;
    private int selectTextColor = Color.parseColor("#FF007EDE");
    private int unselectTextColor = Color.parseColor("#333333");

    private int selectIndex = -1;

    private CallBack<T> callBack;

    public ListDialogAdapter(CallBack<T> callBack) {
        super(R.layout.item_list_dialog);
        this.callBack = callBack;
    }

    /**
     * Only stores the index; the caller must refresh the adapter for rows to redraw.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // The position is looked up from the item value rather than from the holder.
        int position = getItemPosition(item);
        holder.getView(R.id.tv_list_dialog).setSelected(position == selectIndex);
        if (position == selectIndex) {
            holder.setBackgroundResource(R.id.tv_list_dialog, selectBg);
        }
        else {
            // Resource 0 removes the background, so a recycled row does not keep an earlier
            // highlight.
            holder.setBackgroundResource(R.id.tv_list_dialog, 0);
        }

        if (callBack != null) {
            callBack.convertData(holder, item);
        }
    }

    public interface CallBack<T> {
        void convertData(BaseViewHolder holder, T t);
    }
}

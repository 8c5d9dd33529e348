/*
 * Lists languages with a checkmark on one row and a divider under every row except the last.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import com.veldetra.base.bean.constans.LanguageEnum;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;

/**
 * @description: 语言列表适配器
 */

public class LanguageAdapter extends BaseQuickAdapter<LanguageEnum, BaseViewHolder> {
    /**
     * -1 means no row is checked, since no position can match it.
     */
    private int selectIndex = -1;

    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageEnum item) {
        int index = item.getValue();
        // The enum value indexes the localized name array, so values must stay within that array's
        // bounds. For example, value 3 shows the fourth name.
        helper.setText(R.id.tv_language_name, getContext().getResources().getStringArray(R.array.arr_smartwatch_language_ant_zh)[index]);
        helper.setVisible(R.id.vw_line, getItemPosition(item) != getItemCount() - 1);
        helper.setVisible(R.id.img_smart_clock_checked, getItemPosition(item) == selectIndex);
    }
}

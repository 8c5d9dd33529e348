/*
 * Binds saved custom EQ entries into grid tiles and tracks which one is selected. Each item is
 * drawn either as an "add" tile, when its name is empty, or as a named tile that is highlighted
 * when its row position equals selectIndex. setSelectIndex stores that index and also sets the
 * checked flag on every item, while reset clears only the index. None of these methods refreshes
 * the list, so rows keep their old look until the adapter is redrawn.
 */
package com.valvivia.zmooaudio.moudle.headset.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.util.ScreenUtil;

import java.util.List;

public class EqCustomModeAdapter extends BaseQuickAdapter<EqCustomInfo, BaseViewHolder> {

    /**
     * -1 matches no row position, so no named tile is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public EqCustomModeAdapter() {
        super(R.layout.item_custom_eqmode);
    }

    @Override
    protected void convert(BaseViewHolder helper, EqCustomInfo item) {

        int position = getItemPosition(item);
        TextView customName = (TextView) helper.getView(R.id.tv_custom_name);
        // Each branch sets every tile property the other branch changes (background, padding,
        // text, overlay image, parent color), because recycled row views keep whatever the
        // previous item set.
        if (item.getName().equals("")) {
            helper.setBackgroundResource(R.id.tv_custom_name, R.mipmap.icon_item_custom_eq_add);
            customName.setPaddingRelative(0, 0, 0, 0);
            customName.setText("");
            helper.setImageResource(R.id.img_eqmode_bg, 0);
            helper.setBackgroundColor(R.id.cst_parent, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_custom_name, getColor(R.color.color_333333));
        } else {
            helper.setText(R.id.tv_custom_name, item.getName());
            // Named tiles get 30 dp of start and end padding, which the add tile sets back to
            // zero.
            customName.setPaddingRelative(ScreenUtil.dp2px(30.0F), 0, ScreenUtil.dp2px(30.0F), 0);
            helper.setBackgroundResource(R.id.tv_custom_name, 0);
            if (position == selectIndex) {
                helper.setVisible(R.id.img_eqmode_checked, true);
                helper.setTextColor(R.id.tv_custom_name, getColor(R.color.color_white));
                helper.setImageResource(R.id.img_eqmode_bg, R.mipmap.icon_item_custom_eq_select_bg);
                helper.setBackgroundColor(R.id.cst_parent, getColor(R.color.color_blue));
            } else {
                helper.setVisible(R.id.img_eqmode_checked, false);
                helper.setImageResource(R.id.img_eqmode_bg, 0);
                helper.setTextColor(R.id.tv_custom_name, getColor(R.color.color_333333));
                helper.setBackgroundColor(R.id.cst_parent, getColor(R.color.color_white));
            }
        }
    }

    /**
     * Only the index is cleared; the checked flags that setSelectIndex wrote on the items stay as
     * they were.
     */
    public void reset() {
        selectIndex = -1;
    }

    /**
     * Tests each item's isEmptyItem flag rather than its name, returns at the first match, and
     * returns false when the list is empty.
     */
    public boolean hasEmptyItem() {

        List<EqCustomInfo> data = getData();
        for (EqCustomInfo datum : data) {
            if (datum.isEmptyItem()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exactly the item at index becomes checked and all others unchecked. For example, index 2
     * with four items leaves items 0, 1 and 3 unchecked, and an out-of-range index such as -1
     * unchecks every item.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < getData().size(); i++) {
            if (i == index) {
                getData().get(i).setChecked(true);
            } else {
                getData().get(i).setChecked(false);
            }
        }

    }

    public int getSelectIndex() {
        return selectIndex;
    }

    private int getColor(int id) {
        return getContext().getColor(id);
    }

}

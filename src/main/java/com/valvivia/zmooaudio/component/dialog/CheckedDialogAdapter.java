/*
 * Row adapter that keeps a checked flag for each position alongside the list data and shows or
 * hides a check image from it. All other row content is left to the caller's CallBack. Positions
 * are marked through addSelectIndex or toggle and read back through getSelectIndexs.
 */
package com.valvivia.zmooaudio.component.dialog;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CheckedDialogAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Maps an item position to its checked flag. An absent key counts as unchecked, and a key can
     * hold false after it has been toggled off.
     */
    private final HashMap<Integer, Boolean> selectIndexs;
    private ListDialogAdapter.CallBack<T> callBack;

    public CheckedDialogAdapter(ListDialogAdapter.CallBack<T> callBack) {
        super(R.layout.dialog_checked);
        this.callBack = callBack;
        selectIndexs = new HashMap<>();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, T item) {
        int position = getItemPosition(item);
        Boolean selected = selectIndexs.getOrDefault(position, false);
        helper.setVisible(R.id.img_smart_clock_checked, selected);
        if (callBack != null) {
            callBack.convertData(helper, item);
        }
    }

    /**
     * Returns only the keys whose flag is true, in HashMap iteration order, which the map does not
     * define.
     */
    public List<Integer> getSelectIndexs() {
        Iterator<Integer> iterator = selectIndexs.keySet().iterator();
        List<Integer> selected = new ArrayList<>();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (selectIndexs.get(key)) {
                selected.add(key);
            }
        }
        return selected;
    }

    public void addSelectIndex(int i) {
        selectIndexs.put(i, true);
    }

    /**
     * Flips an existing flag or stores true for a new key. For example, toggling position 2 twice
     * leaves 2 mapped to false, so getSelectIndexs no longer reports it. Callers must refresh the
     * rows for the check image to change.
     */
    public void toggle(int position) {
        if (selectIndexs.containsKey(position)) {
            selectIndexs.put(position, !selectIndexs.get(position));
        } else {
            selectIndexs.put(position, true);
        }
    }


}

/*
 * Lists music files and lets the user toggle any number of them. The chosen items are kept in a
 * map keyed by list position.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.MusicInfo;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// 音乐列表，点击切换选中状态
public class MusicSearchAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {
    /**
     * LinkedHashMap keeps insertion order, so getMusicInfos returns songs in the order they were
     * picked, not list order.
     */
    private LinkedHashMap<Integer, MusicInfo> cacheMap = new LinkedHashMap<>();

    public MusicSearchAdapter() {
        super(R.layout.item_local_music_list);
        // A click toggles the position: if present it is removed, if absent the item at that
        // position is added. notifyItemChanged then rebinds only that row to update its checkmark.
        setOnItemClickListener((adapter, view, position) -> {
            if (cacheMap.containsKey(position)) {
                LogUtil.d("remove:" + position);
                cacheMap.remove(position);
            } else {
                LogUtil.d("add:" + position);
                cacheMap.put(position, getItem(position));
            }
            notifyItemChanged(position);

        });

    }

    public List<MusicInfo> getMusicInfos() {
        // Returns a new list, so callers may change it without touching the selection.
        return new ArrayList<>(cacheMap.values());
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo item) {
        getItemPosition(item);
        helper.setText(R.id.tv_music_name, item.getFileName() + " " + item.getSinger() + " ");
        // The checkmark follows selection by adapter position, and the divider is hidden on the
        // last row.
        helper.setVisible(R.id.icon_checked, cacheMap.containsKey(helper.getAdapterPosition()));
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.vw_line, false);
        } else {
            helper.setVisible(R.id.vw_line, true);
        }

    }
}

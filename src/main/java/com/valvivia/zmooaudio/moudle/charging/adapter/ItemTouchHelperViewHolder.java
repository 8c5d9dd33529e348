package com.valvivia.zmooaudio.moudle.charging.adapter;

/**
 * Implemented by view holders that change appearance while dragged or swiped.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 当前 item 被选中时
     */
    void onItemSelected();

    /**
     * 当前 item 被清除选中时
     */
    void onItemClear();
}

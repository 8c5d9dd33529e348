package com.valvivia.zmooaudio.moudle.charging.adapter;

/**
 * Callbacks that a drag or swipe helper forwards to the adapter owning the list data.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when the item has just been dragged.
     * 当前拖动的 item 移动之后调用
     *
     * @param fromPosition Old position.
     * @param toPosition   New position.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when the item is swiped away.
     * 当前 item 被滑动关闭之后调用
     *
     * @param position Position(index) of item.
     */
    void onItemDismiss(int position);
}

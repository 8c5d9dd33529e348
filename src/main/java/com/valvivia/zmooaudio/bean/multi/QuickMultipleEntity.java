/*
 * Wraps one list item's data with a view-type code for the adapter library's multi-item lists,
 * plus an optional span size. Progress starts at RESET in both constructors.
 */
package com.valvivia.zmooaudio.bean.multi;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QuickMultipleEntity<T> implements MultiItemEntity {
    /**
     * RESET (-1) marks progress as unset, while TEXT, IMG and TEXT_IMG are type codes callers can
     * pass as itemType.
     */
    public static final int RESET = -1;
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int TEXT_IMG = 3;

    private T data;
    private int itemType;
    private int spanSize;
    private int progress;

    /**
     * Leaves spanSize at its default 0, so getSpanSize returns 0 for items built this way.
     */
    public QuickMultipleEntity(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
        this.progress = RESET;
    }

    public QuickMultipleEntity(int itemType, int spanSize, T data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
        this.progress = RESET;
    }

    public T getT() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

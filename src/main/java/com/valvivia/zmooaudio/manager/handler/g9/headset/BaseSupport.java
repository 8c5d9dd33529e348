/*
 * Keeps a duplicate-free list of QuickBind2 values and answers whether any of them carries a given
 * integer key. The list is filled through add and read back either by key lookup or directly as
 * the live list.
 */
package com.valvivia.zmooaudio.manager.handler.g9.headset;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

import java.util.ArrayList;
import java.util.List;

public class BaseSupport<T extends QuickBind2> {
    private List<T> supportData = new ArrayList<>();

    public boolean isSupport(int key) {
        for (T t : supportData) {
            if (key == t.getKey()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects null and anything already present by equals, so each value appears at most once;
     * returns true only when the list actually grew.
     */
    public boolean add(T support) {
        if (support == null) {
            return false;
        }
        if (!supportData.contains(support)) {
            return supportData.add(support);
        }
        return false;
    }

    public boolean isDataExists(T support) {
        return supportData.contains(support);
    }

    public List<T> getSupportData() {
        return supportData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (T t : supportData) {
            sb.append(t.getRemark()).append(",");
        }
        return "BaseSupport{" +
                "supportData=" + sb.toString() +
                '}';
    }
}

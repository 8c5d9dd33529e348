/*
 * Keeps callbacks in insertion order, with no duplicates by equals, and passes each notified value
 * to every one of them.
 */
package com.valvivia.zmooaudio.observable;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable<T> {
    private List<CallBack<T>> callBacks = new ArrayList<>();

    public void notifyAllData(T alarmBean) {
        // 遍历副本，回调中可增删监听
        List<CallBack<T>> list = new ArrayList<>();
        // Because the copy is taken before the loop, a callback added during this notify waits for
        // the next one, and a callback removed during it still receives this value.
        list.addAll(callBacks);
        for (CallBack<T> callback : list) {
            callback.onDataChanged(alarmBean);
        }
    }

    public void addCallBack(CallBack<T> callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeCallBack(CallBack<T> callBack){
        callBacks.remove(callBack);
    }

    public interface CallBack<T> {
        void onDataChanged(T t);
    }
}

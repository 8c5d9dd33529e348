/*
 * Keeps the list of callbacks of type T that subclasses fan events out to. Subclasses loop over
 * getCopyList inside postOnMainThread, so a callback that adds or removes itself during dispatch
 * does not disturb the loop. release clears the list.
 */
package com.veldetra.base.callback.listener;

import com.veldetra.util.HandlerUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里处理回调的生命周期，防止内存泄漏，所有接口都需要再此注册以后销毁
 */
public class BaseListener<T> {
    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(getClass());
    protected List<T> callbacks =new ArrayList<>();

    public void addCallBack(T callback) {
        // contains uses equals, so a callback registered twice is stored once and notified once
        // per event.
        if (!callbacks.contains(callback)) {
            logger.d("addCallBack", callback);
            callbacks.add(callback);
        }
    }

    /**
     * Subclasses call this inside the posted runnable, so the snapshot reflects the list at the
     * time the runnable runs, not when the event was raised.
     */
    protected List<T> getCopyList() {
        return  new ArrayList<>(callbacks);
    }

    public void removeCallBack(T callback) {
        logger.d("removeCallBack", callback);
        callbacks.remove(callback);
    }

    public void release() {
        logger.d("release");
        callbacks.clear();
    }

    public boolean hasCallBack() {
        return !callbacks.isEmpty();
    }

    protected void postOnMainThread(Runnable runnable) {
        HandlerUtil.runOnMainThread(runnable);
    }

    public String getName() {
        return "接口名称";
    }
}

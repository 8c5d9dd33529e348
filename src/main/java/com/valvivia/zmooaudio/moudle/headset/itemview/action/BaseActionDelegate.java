/*
 * Links one headset action view to the headset function-list observable and routes event-bus
 * messages to per-remark handlers. Calling init adds the shared callback and release removes it
 * and empties mCacheMap, so the two must come in pairs. handleMessage looks up the message's
 * remark in mCacheMap and passes the value to that IAction. This class never adds entries, so the
 * map holds only what a subclass puts in.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.action;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.observable.BaseObservable;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.HashMap;

public class BaseActionDelegate<V> {

    protected final LogUtil.Logger logger = new LogUtil.Logger(getClass());

    protected V mView;

    /**
     * Maps a command remark to the handler for its value, keyed by the remark's equals and
     * hashCode.
     */
    protected HashMap<ICmdRemark, IAction> mCacheMap;

    public BaseActionDelegate(V view) {
        this.mView = view;
        this.mCacheMap = new HashMap<>();
    }

    public void init() {
        logger.d("init....");
        ZycxHeadSetDataHandler.getFunctionObservable().addCallBack(mDelegateCallBack);
    }

    public void release(){
        // Once cleared, handlers stay gone until a subclass refills the map, because init here
        // does not refill it.
        mCacheMap.clear();
        ZycxHeadSetDataHandler.getFunctionObservable().removeCallBack(mDelegateCallBack);
    }

    /**
     * One final instance is added in init and removed in release, so removeCallBack gets the same
     * object it was given.
     */
    protected final BaseObservable.CallBack<ParserUtil.FunctionList> mDelegateCallBack = new BaseObservable.CallBack<ParserUtil.FunctionList>() {
        @Override
        public void onDataChanged(ParserUtil.FunctionList list) {
            // Updates are dropped when the delegate was built with a null view.
            if (mView == null) {
                return;
            }
            BaseActionDelegate.this.onDataChanged(list);
        }
    };

    public void onDataChanged(ParserUtil.FunctionList list) {
    }

    public void command() {

    }

    public void handleMessage(BaseEventMessage message) {
        // No entry for the remark means the message is only logged and ignored.
        IAction iAction = mCacheMap.get(message.getRemark());
        if (iAction == null) {
            logger.d("没有实现该函数 remark", message.getRemark(), " value:", message.getValue());
            return;
        }
        logger.d("impl:", iAction, " handle:", message.getValue());
        iAction.handlerMessage(message.getValue());
    }
}

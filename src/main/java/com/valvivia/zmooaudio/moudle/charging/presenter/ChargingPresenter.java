/*
 * Forwards device function lists to the charging view while the presenter is alive. It registers
 * on the default EventBus in onCreated and unregisters in onDestroy. Each message is handled on
 * the main thread, and its remark picks which of three data handlers supplies the list.
 */
package com.valvivia.zmooaudio.moudle.charging.presenter;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.charging.view.ChargingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingPresenter extends BasePresenter<ChargingView> {

    @Override
    public void onCreated() {
        super.onCreated();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(BaseEventMessage eventMessage) {
        // Messages with no remark are ignored before the view is even looked up.
        if (eventMessage.getRemark() == null) {
            return;
        }
        ChargingView view = getView();
        // The view may already be detached when a queued event arrives, so nothing is forwarded
        // then.
        if (view == null) {
            logger.d("view 是空的...");
            return;
        }
        // Remarks are matched with ==, that is by reference identity, in the order K1C, G9, G9
        // headset.
        if (eventMessage.getRemark() == Type.K1C.FUNCTION) {
            getView().onFunctionListChanged(K1cDataHandler.INSTANCE.functionList);
        } else if (eventMessage.getRemark() == Type.G9.FUNCTION_LIST) {
            getView().onFunctionListChanged(G9DataHandler.INSTANCE.functionList);
        } else if (eventMessage.getRemark() == Type.G9HeadSet.FUNCTION_LIST) {
            // When the current device reports isHeadSet, the headset list is dropped. Otherwise it
            // goes to the separate onFunctionListChanged2.
            if (App.getInstance().getCurrentDevice().isHeadSet()) {
               return;
            }
            getView().onFunctionListChanged2(ZycxHeadSetDataHandler.INSTANCE.functionList);
        }
    }
}

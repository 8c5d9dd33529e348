/*
 * Eager singleton that registers itself on the default EventBus and receives every
 * BaseEventMessage on the main thread. BeiSiDataHandler calls getInstance so this registration
 * happens before frames arrive.
 */
package com.valvivia.zmooaudio.manager.handler;

import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeisiHsStatusListener {

    private static BeisiHsStatusListener INSTANCE = new BeisiHsStatusListener();

    public static BeisiHsStatusListener getInstance() {
        return INSTANCE;
    }

    private ConnectMode mode = ConnectMode.None;

    private BeisiHsStatusListener() {
        // The guard means a repeated construction does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Nested enum, separate from the SDK's ConnectMode.
     */
    enum ConnectMode {
        Left, Right, Both, None
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage eventMessage) {
        if (eventMessage.getRemark() != null) {
            eventMessage.getHeadSet();
            BaseEventMessage.HeadSet set = BaseEventMessage.HeadSet.Beisi;
        }
    }
}

/*
 * Holds one instance of each of five listener classes, keyed by its own class, so callers fetch
 * the shared dispatcher with get and register their callbacks on it. release empties every
 * listener's callback list but leaves the listeners in the map, so the manager stays usable. The
 * map holds no FirmwareOtaListener, so get on that class returns null.
 */
package com.veldetra.base.callback;

import com.veldetra.base.callback.listener.BaseListener;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.base.callback.listener.KeyEventListener;
import com.veldetra.base.callback.listener.MusicEventListener;
import com.veldetra.base.callback.listener.OtaStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统一管理路由，使用map映射关系获取
 */
public class BleCallBackManager {
    private final HashMap<Class<? extends BaseListener>, BaseListener>
            mRouterHashMap = new HashMap<>();

    public BleCallBackManager() {
        mRouterHashMap.put(ConnectListener.class, new ConnectListener());
        mRouterHashMap.put(CommonListener.class, new CommonListener());
        mRouterHashMap.put(KeyEventListener.class, new KeyEventListener());
        mRouterHashMap.put(MusicEventListener.class, new MusicEventListener());
        mRouterHashMap.put(OtaStatusListener.class, new OtaStatusListener());
    }


    /**
     * The unchecked cast holds only because the constructor stores each instance under its own
     * class key. Any class not put there yields null.
     */
    public <T extends BaseListener> T get(Class<T> type) {
        return (T) mRouterHashMap.get(type);
    }

    public void release() {
        // 先拷贝一份再遍历释放
        List<BaseListener> listenerList = new ArrayList<>(mRouterHashMap.values());
        // Each listener only clears its own list here, and none of them is removed from the map.
        for (BaseListener baseListener : listenerList) {
            baseListener.release();
        }
    }

}

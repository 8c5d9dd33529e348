/*
 * Maps subscriber classes to the EventBus handler methods they declare, so the bus can build
 * subscriptions from this table instead of scanning each class by reflection. A static initializer
 * fills one shared map once at class load through putIndex. App passes an instance to
 * EventBus.builder().addIndex, and the bus calls getSubscriberInfo for classes it walks when an
 * object registers. Every entry names a method, its event type and its delivery thread, and these
 * must match the real declaration in that class.
 */
package com.valvivia.zmooaudio;

import com.valvivia.zmooaudio.bean.eventbus.AccountSafeMessageEvent;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.bean.eventbus.CustomPathMessage;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.manager.handler.BeisiHsStatusListener;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.moudle.charging.activity.AddressBookActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.DrinkWaterRemindActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LanguageActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.LocalAddressBookActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.PictureControlActivity;
import com.valvivia.zmooaudio.moudle.charging.activity.SmartClockActivity;
import com.valvivia.zmooaudio.moudle.charging.fragment.OnLineDailFragment;
import com.valvivia.zmooaudio.moudle.charging.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.moudle.charging.itemview.charging.dial.ChargingDialView;
import com.valvivia.zmooaudio.moudle.charging.presenter.ChargingPresenter;
import com.valvivia.zmooaudio.moudle.charging.presenter.CustomDailPresenter;
import com.valvivia.zmooaudio.moudle.device.activity.CaptureActivity;
import com.valvivia.zmooaudio.moudle.device.activity.CaptureActivity2;
import com.valvivia.zmooaudio.moudle.device.activity.DeviceManagerActivity;
import com.valvivia.zmooaudio.moudle.device.activity.DeviceTypeListActivity;
import com.valvivia.zmooaudio.moudle.device.presenter.DeviceListPresenter;
import com.valvivia.zmooaudio.moudle.headset.activity.eq.EqCustomModeActivity;
import com.valvivia.zmooaudio.moudle.headset.activity.gesture.GestureSettingActivity;
import com.valvivia.zmooaudio.moudle.headset.fragment.HeadSetFragment;
import com.valvivia.zmooaudio.moudle.headset.presenter.GestureSettingPresenter;
import com.valvivia.zmooaudio.moudle.login.activity.AccountLogoutKnowsActivity;
import com.valvivia.zmooaudio.moudle.login.activity.AccountSafeActivity;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;
import com.valvivia.zmooaudio.ota.zycx.OtaUpdate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

// Precomputed subscriber methods so EventBus does not need reflection lookup
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact subscriber class and filled only during static initialization. A second
     * putIndex for the same class would replace the first entry rather than merge its methods, so
     * each class lists all its handlers in one array, as DeviceManagerActivity does.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    static {
        // Each SimpleSubscriberInfo pairs a class with its methods, and the true flag tells
        // EventBus to go on to the superclass, so handlers inherited from a parent class are still
        // found. ThreadMode.MAIN delivers on the Android main thread: the method is called at once
        // when the post happens there, and queued otherwise.
        putIndex(new SimpleSubscriberInfo(HeadSetFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(AccountLogoutKnowsActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", AccountSafeMessageEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(CustomDailPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(PictureControlActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        // The string must equal the declared method name, whether onOtaMessageHandler,
        // onMessageEvent or handleMessageEvent. EventBus looks the method up by this name and
        // event type, and cannot build the subscription if they differ.
        putIndex(new SimpleSubscriberInfo(OtaUpdate.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onOtaMessageHandler", BaseEventMessage.class, ThreadMode.MAIN)}));
        // String is the event type here, so this activity receives posted Strings, and the same
        // post also reaches DeviceManagerActivity's String handler.
        putIndex(new SimpleSubscriberInfo(DeviceTypeListActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(EqCustomModeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(DeviceListPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        // BaseInput subscribes to its nested InputData type, so it sees only posts of that class
        // or its subclasses, not BaseEventMessage posts.
        putIndex(new SimpleSubscriberInfo(BaseInput.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseInput.InputData.class, ThreadMode.MAIN)}));
        // This BaseActionView is the charging item-view class imported above. The headset class
        // with the same simple name is registered separately below in fully qualified form,
        // because the map is keyed by Class, not by name.
        putIndex(new SimpleSubscriberInfo(BaseActionView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onOtaMessageHandler", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(LocalAddressBookActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(DrinkWaterRemindActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ChargingPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(GestureSettingPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(CaptureActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        // Two overloads named onMessageEvent, told apart by parameter type; EventBus resolves each
        // by name plus event class, so this activity handles both String and BaseEventMessage
        // posts.
        putIndex(new SimpleSubscriberInfo(DeviceManagerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(GestureSettingActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(LanguageActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(CaptureActivity2.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(BeisiHsStatusListener.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(OnLineDailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(SmartClockActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
        // ChargingDialView listens only for CustomPathMessage, not the BaseEventMessage most
        // entries use.
        putIndex(new SimpleSubscriberInfo(ChargingDialView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCustomPathMessage", CustomPathMessage.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(AccountSafeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", AccountSafeMessageEvent.class, ThreadMode.MAIN)}));
        // No thread mode is given, so this uses the constructor's default ThreadMode.POSTING.
        // ConnectHandler's method then runs synchronously on whatever thread posts the event,
        // unlike every other entry here, which is delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(ConnectHandler.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", BaseEventMessage.class)}));
        putIndex(new SimpleSubscriberInfo(AddressBookActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleMessageEvent", BaseEventMessage.class, ThreadMode.MAIN)}));
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}

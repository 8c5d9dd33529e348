/*
 * Turns system events (Bluetooth, date, screen, volume, SMS, notifications and call state) into
 * commands sent through HBManager to the connected headset. Each handler first checks the link or
 * a stored setting. It then picks the command form by the connected device's company: ZYCX devices
 * get G9CmdWrapper commands, and others get MessageCmd, PhoneCmd or DeviceSetCmdWrapper commands.
 * A contact map, filled on a worker thread and refreshed by a contacts observer, supplies caller
 * names. The MessageHandler's phone-handling state ties calls and notifications together: an
 * incoming call sets it, idle or off-hook clears it, and while it is set ordinary notifications
 * are not forwarded.
 */
package com.valvivia.zmooaudio.keeplive.observer.delegate;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veldetra.base.bean.PhoneState;
import com.veldetra.base.bean.constans.MessageEnum;
import com.veldetra.base.bean.constans.PhoneStateEnum;
import com.veldetra.base.cmd.data.MessageCmd;
import com.veldetra.base.cmd.data.PhoneCmd;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.SmsBean;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.keeplive.BackgroundManager;
import com.valvivia.zmooaudio.keeplive.observer.util.SmsUtils;
import com.valvivia.zmooaudio.manager.RingtoneManager;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.monitor.LogMonitor;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.DeviceUtils;
import com.valvivia.zmooaudio.util.ForegroundServicePoster;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.notification.NotificationType;
import com.valvivia.zmooaudio.util.notification.SmartMsg;
import com.valvivia.zmooaudio.util.permission.AppPermissionsManager;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.valvivia.zmooaudio.util.pinyin.ContactUtils;
import com.valvivia.zmooaudio.util.thread.GlobalThreadPools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiverDelegate implements IReceiverDelegate {
    /**
     * Created eagerly when the class initialises, so the constructor runs then and HBManager must
     * already hold the Application.
     */
    private static final IReceiverDelegate mDelegate = new ReceiverDelegate();

    public static IReceiverDelegate getInstance() {
        return mDelegate;
    }

    /**
     * Maps phone number to contact name; it is shared with the SMS parser through getContacts and
     * read by the call handlers, and it is a concurrent map because a pool thread refills it while
     * other threads read it.
     */
    private Map<String, String> mContactMap = new ConcurrentHashMap<>();

    private Application mContext;

    private MessageHandler mMessageHandler;

    /**
     * The contact load and observer registration start here only when the contacts permission
     * group is already granted; otherwise onContactPermissionsChanged must be called later to
     * start them.
     */
    private ReceiverDelegate() {
        mContext = HBManager.getInstance().getApplication();
        mMessageHandler = new MessageHandler();
        if (!AppPermissionsManager.lacksPermission(mContext, BasePermissions.Group.CONTACTS)) {
            onContactPermissionsChanged();
            addContactObserver(mContext);
        }
    }

    @Override
    public void onTimeChanged() {
    }

    /**
     * On enable, reopens BLE, shows the disconnected notification state and reconnects only when
     * the Bluetooth connect permission check returns an empty result; on disable, closes BLE and
     * shows the Bluetooth-off state.
     */
    @Override
    public void onBlueToothStateChanged(boolean state) {
        if (state) {//蓝牙开
            HBManager.getInstance().openBle();
            ForegroundServicePoster.updateNotificationState(ForegroundServicePoster.State.CONNECT_BREAK);
            if (AppPermissionsManager.isBluetoothConnectPermissionValid(mContext).isEmpty()) {
                HBManager.getInstance().reconnectDevice();
            }
        } else {// 蓝牙关
            HBManager.getInstance().closeBle();
            ForegroundServicePoster.updateNotificationState(ForegroundServicePoster.State.BT_NO_ENABLE);
        }
    }

    @Override
    public void onDateChanged() {
        // Nothing is logged while no device is connected; past this point the method only logs.
        if (!canSendCmd()) {
            return;
        }
        LogMonitor.logPrint("日期改变了,开始同步时间");
        if (BackgroundManager.isBackground()) {
            LogMonitor.logPrint("app在后台,现在开始同步天气");
        }
    }

    /**
     * Any screen on or off event stops the ringtone; the bright flag is not read.
     */
    @Override
    public void onScreenLightChanged(boolean bright) {
        RingtoneManager.getInstance().stopRingtone();
    }

    @Override
    public void onContactPermissionsChanged() {
        // After the first call the registration step returns at once, so this method also serves
        // as the observer's refresh path.
        addContactObserver(mContext);
        // The contact query runs off the calling thread, and the map is cleared then refilled, so
        // readers may briefly see it empty or partly filled.
        GlobalThreadPools.getInstance().execute(() -> {
            Map<String, String> mapContacts = ContactUtils.getMapContacts(mContext);
            mContactMap.clear();
            mContactMap.putAll(mapContacts);
        });
    }

    /**
     * Guards addContactObserver so only one observer is registered; it is never reset, and nothing
     * here unregisters the observer.
     */
    private boolean isRegister = false;

    private void addContactObserver(Context context) {
        if (isRegister) {
            return;
        }
        isRegister = true;
        // Watches the contacts URI and its descendants; new Handler() binds onChange to the
        // calling thread's Looper, and each change reloads the whole map through
        // onContactPermissionsChanged.
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                onContactPermissionsChanged();
            }

            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }
        });
    }

    @Override
    public Map<String, String> getContacts() {
        // Returns the live map, not a copy, so callers see later reloads.
        return mContactMap;
    }

    /**
     * A volume change, like a screen change, silences the ringtone.
     */
    @Override
    public void onVolumeChanged() {
        RingtoneManager.getInstance().stopRingtone();
    }

    @Override
    public void onLanguageChanged() {
    }

    @Override
    public void onSmsStatusChanged(HashMap<String, SmsBean> eventList) {

        // Null or empty input, or the SMS switch being off, sends nothing.
        if (eventList == null || eventList.isEmpty()) {
            return;
        }

        if (!SpManager.getSmsEnable()) {
            return;
        }

        // Every message is sent as TYPE_MESSAGE with its body only; a device of neither company
        // gets nothing.
        for (Map.Entry<String, SmsBean> entry : eventList.entrySet()) {
            String body = entry.getValue().getContent();
            MessageEnum messageEnum = MessageEnum.TYPE_MESSAGE;
            if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
                HBManager.sendCmd(new MessageCmd(body, messageEnum));
            } else if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                HBManager.sendCmd(G9CmdWrapper.notificationPush(G9DataHandler.INSTANCE.functionList, messageEnum, body));
            }
        }
    }

    private boolean canSendCmd() {
        return HBManager.getInstance().isConnected();
    }

    private String lastMessage;

    private long lastSendTime = 0L;

    /**
     * Minimum gap in milliseconds between forwarded notifications.
     */
    private final long DIFF_TIME = 100L;

    /**
     * Counts notifications waiting in delayed runnables; each increment lengthens the next delay
     * by DIFF_TIME.
     */
    private int delayCount = 0;

    /**
     * Forwards a notification only while connected to a device of type 1. A message for which
     * isXiaoMi is true is treated as a call: it sets phone handling and sends the content as the
     * number. Other notifications are dropped while a call is being handled, spaced out by
     * DIFF_TIME, and skipped when their content equals the last one sent.
     */
    @Override
    public void onNotificationChanged(SmartMsg smartMsg) {
        if (smartMsg == null) {
            return;
        }

        if (!HBManager.getInstance().isConnected()) {
            return;
        }

        Device currentDevice = App.getInstance().getCurrentDevice();
        if (currentDevice == null) return;
        if (currentDevice.getDeviceType() != 1) {
            return;
        }

        if (smartMsg.isXiaoMi()) {
            mMessageHandler.postPhoneHandling();
            if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                // For ZYCX the content is the number, and the name is looked up separately and may
                // be null.
                String phoneNumber = smartMsg.getContent();
                String name = SmsUtils.getNameByPhoneOrNull(phoneNumber, mContactMap);

                HBManager.sendCmd(G9CmdWrapper.phoneCall(phoneNumber, name));

            } else {
                HBManager.sendCmd(new PhoneCmd(smartMsg.getContent()));
            }
        } else if (!mMessageHandler.isPhoneHandling()) {
            MessageEnum type = NotificationType.getNotificationType(smartMsg.getPackageName());
            long diffTime = System.currentTimeMillis() - lastSendTime;
            // 发送间隔太短时延迟发送,避免消息挤在一起
            if (diffTime < DIFF_TIME) {
                // Example: three notifications arrive at 0, 30 and 60 ms after a quiet spell; the
                // first goes out at once, the second is posted with a 100 ms delay and the third
                // with 200 ms, so they fire at about 130 and 260 ms.
                delayCount++;
                Runnable runnable = () -> {
                    // The duplicate check runs at send time, so of two queued identical messages
                    // only the first goes out.
                    lastSendTime = System.currentTimeMillis();
                    delayCount--;
                    LogUtil.d("延迟发送消息:delayCount:" + delayCount + " 消息内容:" + smartMsg.getContent());
                    if (!smartMsg.getContent().equals(lastMessage)) {
                        lastMessage = smartMsg.getContent();
                        if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                            HBManager.sendCmd(G9CmdWrapper.notificationPush(G9DataHandler.INSTANCE.functionList, type, smartMsg.getContent()));
                        } else {
                            HBManager.sendCmd(new MessageCmd(smartMsg.getContent(), type));
                        }

                    }
                };
                CommonUtil.postDelayed(runnable, delayCount > 0 ? (delayCount * DIFF_TIME) : DIFF_TIME);
            } else {
                // Sent immediately; the equality test with lastMessage drops an exact repeat of
                // the previously forwarded content, however much later it arrives.
                lastSendTime = System.currentTimeMillis();
                if (!smartMsg.getContent().equals(lastMessage)) {
                    lastMessage = smartMsg.getContent();
                    if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                        HBManager.sendCmd(G9CmdWrapper.notificationPush(G9DataHandler.INSTANCE.functionList, type, smartMsg.getContent()));
                    } else {
                        HBManager.sendCmd(new MessageCmd(smartMsg.getContent(), type));
                    }

                }

            }
        }
    }

    /**
     * Uses the same connection and type-1 device gate as notifications. Idle and off-hook both
     * clear phone handling and send an end-of-call state. Ringing sends the caller once per call,
     * since phone handling stays set until the next idle or off-hook.
     */
    @Override
    public void onPhoneStateChanged(String state, String phoneNum) {


        if (!HBManager.getInstance().isConnected()) {
            //设备没连上,不处理
            return;
        }

        Device currentDevice = App.getInstance().getCurrentDevice();

        if (currentDevice == null) return;

        if (currentDevice.getDeviceType() != 1) {
            return;
        }

        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)
                || state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            if (DeviceUtils.isXiaoMi()) {
            }
            mMessageHandler.removePhoneHandling();
            if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                HBManager.sendCmd(G9CmdWrapper.phoneHangOut());
            } else {
                PhoneState phoneState = new PhoneState();
                phoneState.setState(PhoneStateEnum.FINISHED);
                HBManager.sendCmd(DeviceSetCmdWrapper.setPhoneState(phoneState.getState().getValue()));
            }
        } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
            // Ringing with no number, or with the phone switch off, sends nothing.
            if (TextUtils.isEmpty(phoneNum)
                    || !SpManager.getPhoneEnable()) {
                return;
            }
            if (TextUtils.isEmpty(phoneNum) && DeviceUtils.isXiaoMi()) {
                return;
            }

            // ZYCX gets the number and the name apart; phoneNum becomes the name for the others
            String number = phoneNum;
            // The name lookup runs only once contacts are loaded; with an empty map the raw number
            // is sent to non-ZYCX devices.
            if (mContactMap != null && !mContactMap.isEmpty()) {
                phoneNum = SmsUtils.getNameByPhone(phoneNum, mContactMap);
            }
            if (!mMessageHandler.isPhoneHandling()) {
                mMessageHandler.postPhoneHandling();
                if (ConnectDeviceInfoUtils.isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
                    String name = SmsUtils.getNameByPhoneOrNull(number, mContactMap);
                    HBManager.sendCmd(G9CmdWrapper.phoneCall(number, name));

                } else {
                    HBManager.sendCmd(new PhoneCmd(phoneNum));
                }
            }
        }
    }
}

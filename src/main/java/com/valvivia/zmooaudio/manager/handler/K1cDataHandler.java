/*
 * Parses every byte packet of a connection that uses this receiver and fans the results out to the
 * app. handle() passes the raw bytes to the SDK's EventParseHandler, which calls back the
 * listeners that the private constructor registers once. Common results become ZywlEventMessage
 * posts, and some are also cached in the public fields or in SpManager. Key events drive camera,
 * call and find-phone actions, and music keys drive the player. ConnectHandler installs INSTANCE
 * as the data receiver, so the callbacks already exist before the first packet is handled. clear()
 * drops the cached values until matching replies refill them.
 */
package com.valvivia.zmooaudio.manager.handler;

import android.app.Activity;

import com.veldetra.base.bean.CustomDail;
import com.veldetra.base.bean.CustomDailSizeInfo;
import com.veldetra.base.bean.DeviceInfo;
import com.veldetra.base.bean.DrinkReminder;
import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.bean.constans.WeatherEnum;
import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.biz.CommonCallBack;
import com.veldetra.base.callback.biz.KeyEventCallBack;
import com.veldetra.base.callback.biz.MusicEventCallBack;
import com.veldetra.base.callback.biz.OtaStatusCallBack;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.callback.listener.KeyEventListener;
import com.veldetra.base.callback.listener.MusicEventListener;
import com.veldetra.base.callback.listener.OtaStatusListener;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.bean.SpK1Function;
import com.valvivia.zmooaudio.bean.eventbus.ZywlEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.RingtoneManager;
import com.valvivia.zmooaudio.moudle.charging.activity.PictureControlActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.PhoneCallUtil;

import java.util.List;

/**
 * @ClassName K1cDataHandler
 * @Description K1c设备数据处理类
 */
public class K1cDataHandler implements DataReceiverCallBack {
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(K1cDataHandler.class);
    /**
     * Built when the class is first used, so the constructor's callback registrations happen once.
     * A private constructor rules out other instances.
     */
    public static final K1cDataHandler INSTANCE = new K1cDataHandler();


    /**
     * Latest values from the device, replaced by the callbacks below and public for direct reads.
     * functionList starts as a new SpK1Function's default list, deviceInfo as an empty DeviceInfo,
     * and customDailSizeInfo as null.
     */
    public FunctionList functionList;
    public DeviceInfo deviceInfo;
    public CustomDailSizeInfo customDailSizeInfo;

    private K1cDataHandler() {
        functionList = new SpK1Function().functionList;
        deviceInfo = new DeviceInfo();
        BleCallBackManager manager = EventParseHandler.getInstance().getBleCallBackManager();
        // One callback handles all common results by switching on the SDK's what code. Each case
        // casts value to the type it expects, so a mismatched payload throws ClassCastException
        // inside the parser's callback. Codes with no case fall to default and are dropped.
        manager.get(CommonListener.class).addCallBack((CommonCallBack) (what, result, value) -> {
            switch (what) {
                case 4:
                    logger.d("获取电量", value);
                    new ZywlEventMessage.Builder<>().remark(Type.Common.BATTERY).value((Integer) value).build().post2EventBus();
                    break;
                case 1:
                    logger.d("获取设备固件版本", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.FIRM_WARE_VERSION).value((String) value).build().post2EventBus();
                    break;
                case 6:
                    // The list is cached before the event is posted, so subscribers that read
                    // INSTANCE.functionList see the new list.
                    functionList = (FunctionList) value;
                    logger.d("获取功能列表", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.FUNCTION).value(functionList).build().post2EventBus();
                    break;
                case 9:
                    deviceInfo = (DeviceInfo) value;
                    logger.d("获取设备信息", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_DEVICE_INFO).value(deviceInfo).build().post2EventBus();
                    break;
                case 1002:
                    logger.d("获取闹钟", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_SMART_CLOCK).value((List) value).build().post2EventBus();
                    break;
                case 134:
                    logger.d("获取天气制式", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_TEMP_UNIT).value((WeatherEnum) value).build().post2EventBus();
                    break;
                case 102:
                    TimeSyEnum timeSyEnum = (TimeSyEnum) value;
                    logger.d("获取时间制式", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_TIME_SY).value(timeSyEnum).build().post2EventBus();
                    break;
                case 118:
                    // Only this case returns on a null value, so no GET_DEVICE_LANGUAGE event is
                    // posted. Returning from the lambda acts like break here.
                    if (value == null) return;
                    logger.d("获取设备语言", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_DEVICE_LANGUAGE).value((LanguageEnum) value).build().post2EventBus();
                    break;
                case 137:
                    CustomDail customDail = (CustomDail) value;
                    logger.d("获取自定义表盘信息", value);
                    // The custom dial is also persisted in SpManager before posting, unlike the
                    // other results, which live only in events or fields.
                    SpManager.setCustomDail(customDail);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_CUSTOM_DIAL).value(customDail).build().post2EventBus();
                    break;
                case 140:
                    logger.d("获取设备尺寸", value);
                    // Cached so later code can read the dial size from INSTANCE without waiting
                    // for another reply.
                    customDailSizeInfo = (CustomDailSizeInfo) value;
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_CUSTOM_DIAL_SIZE).value(customDailSizeInfo).build().post2EventBus();
                    break;
                case 111:
                    logger.d("获取屏幕", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_SCREEN_BRIGHT).value((Integer) value).build().post2EventBus();
                    break;
                case 147:
                    logger.d("获取亮屏时间", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_DISPLAY_TIME).value((Integer) value).build().post2EventBus();
                    break;
                case 113:
                    int localDialPosition = (Integer) value;
                    logger.d("获取本地表盘位置", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_LOCAL_DIAL).value(localDialPosition).build().post2EventBus();
                    break;
                case 157:
                    DrinkReminder drinkReminder = (DrinkReminder) value;
                    logger.d("获取喝水提醒", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.GET_DRINK_WATER).value(drinkReminder).build().post2EventBus();
                    break;
                case 152:
                    // This flag comes from result, not value: result 1 posts true, and any other
                    // result posts false.
                    boolean success = result == 1;
                    logger.d("获取设备固件版本", value);
                    new ZywlEventMessage.Builder<>().remark(Type.K1C.SET_LOCAL_ADDRESS_BOOK).value(success).build().post2EventBus();
                    break;
                default:
                    break;
            }
        });
        // Device key events, matched on the raw byte. Bytes with no case do nothing.
        manager.get(KeyEventListener.class).addCallBack(new KeyEventCallBack() {
            @Override
            public void onKeyEvent(byte key) {
                switch (key) {
                    case 4:
                        LogUtil.d("拍照控制");
                        new ZywlEventMessage.Builder<>().remark(Type.K1C.CAMERA_CONTROL).value(true).build().post2EventBus();
                        break;
                    case 16:
                        LogUtil.d("来电控制-接听");
                        // Accept and reject call PhoneCallUtil with the application context and
                        // post no event.
                        PhoneCallUtil.acceptCall(HBManager.getInstance().getApplication(), "");
                        break;
                    case 9:
                        LogUtil.d("来电控制-挂断");
                        PhoneCallUtil.rejectCall(HBManager.getInstance().getApplication());
                        break;
                    case 24:
                        LogUtil.d("拍照控制");
                        new ZywlEventMessage.Builder<>().remark(Type.K1C.CAMERA_MODE).value(true).build().post2EventBus();
                        // Camera mode needs a foreground activity, taken as ActivityManager's last
                        // element. If there is none, only the CAMERA_MODE event has effect.
                        Activity activity = ActivityManager.getInstance().lastElement();
                        if (activity != null) {
                            // Without the camera feature, the code logs and returns after
                            // CAMERA_MODE true has already been posted, so subscribers still see
                            // it.
                            if (!activity.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera")) {
                                LogUtil.e("不支持拍照");
                                return;
                            }
                            // The callback ignores both arguments and opens PictureControlActivity
                            // from the same activity. unchecked() is chained before the request.
                            XXPermissions.with(activity).unchecked().permission("android.permission.CAMERA").request((permissions, all) -> {
                                PictureControlActivity.openByDeviceController(activity);
                            });
                            LogUtil.d("进入拍照模式");
                        }
                        break;
                    case 25:
                        LogUtil.d("拍照控制");
                        new ZywlEventMessage.Builder<>().remark(Type.K1C.CAMERA_MODE).value(false).build().post2EventBus();
                        break;
                    case 3:
                        LogUtil.d("寻找手机");
                        // Find-phone start and stop map to RingtoneManager play and stop.
                        RingtoneManager.getInstance().playRingtone();
                        break;
                    case 19:
                        LogUtil.d("结束寻找手机");
                        RingtoneManager.getInstance().stopRingtone();
                        break;
                }
            }
        });
        manager.get(MusicEventListener.class).addCallBack(new MusicEventCallBack() {
            @Override
            public void onKeyEvent(byte key) {
                // Music keys map directly onto the player: 7 next, 6 previous, 8 play/pause, 17
                // volume up, 18 volume down. Other bytes are ignored.
                if (key == 7) {
                    HBManager.getPlayerManager().next();
                } else if (key == 6) {
                    HBManager.getPlayerManager().previous();
                } else if (key == 8) {
                    HBManager.getPlayerManager().playOrPause();
                } else if (key == 17) {
                    HBManager.getPlayerManager().volumeUp();
                } else if (key == 18) {
                    HBManager.getPlayerManager().volumeDown();
                }
            }
        });
        manager.get(OtaStatusListener.class).addCallBack(new OtaStatusCallBack() {
            @Override
            public void onStartUpgrade(int sn, int what, int result) {

            }

            @Override
            public void onStopUpgrade(int result) {

            }

            @Override
            public void onSubcontractingInfoExchange(int subpackageSize, int sendDelta) {

            }

            @Override
            public void onUpgradeStatus(int result) {

            }

            @Override
            public void onUpgradeNotification(int sn, int type, int value) {

            }

            @Override
            public void onUpgradeChanged(int sn, int type, int value, int result) {

            }

            @Override
            public void onGroupCheck(int sn, int flash, int[] values) {

            }
        });
    }

    @Override
    public boolean handle(byte[] bytes) {
        // Every packet goes to the shared EventParseHandler, whose registered callbacks produce
        // the events above. The method returns true for every packet, whatever the parser makes of
        // it.
        EventParseHandler.getInstance().handleEventBytes(bytes);
        return true;
    }

    /**
     * Nulls all three cached fields. Until the next function-list, device-info or dial-size reply,
     * readers get null rather than the constructor defaults.
     */
    public void clear() {
        functionList = null;
        deviceInfo = null;
        customDailSizeInfo = null;
    }
}

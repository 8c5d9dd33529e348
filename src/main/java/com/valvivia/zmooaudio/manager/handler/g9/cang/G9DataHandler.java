/*
 * Parses reply and notification frames that a connected watch sends over Bluetooth, and turns them
 * into event-bus messages, shared state, or actions on the phone. The singleton INSTANCE receives
 * raw chunks through handle. handle first feeds each chunk to the headset handler's buffer and to
 * its own BufferLowSize, whose callback is handle itself. Frames whose first byte is 0xC0 go to
 * ZycxHeadSetDataHandler; the rest must pass a 0xAC header and length check before handle switches
 * on the command id in byte 1. parseDeviceInfo, parseQueryParams and parseOtaCommand decode the
 * typed payloads by walking a byte index through key, length and value records. The functionList,
 * deviceInfo and isHeadDeviceConnected fields hold the state other code can read, and clear resets
 * the first two.
 */
package com.valvivia.zmooaudio.manager.handler.g9.cang;

import android.app.Activity;
import android.graphics.Color;

import com.veldetra.base.bean.CustomDail;
import com.veldetra.base.bean.Physiological;
import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.bean.constans.TimeSyEnum;
import com.veldetra.base.bean.constans.WeatherEnum;
import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.util.ByteDataConvertUtil;
import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.DndMode;
import com.valvivia.zmooaudio.bean.DrinkWaterRemind;
import com.valvivia.zmooaudio.bean.LongSitRemind;
import com.valvivia.zmooaudio.bean.SmartClock;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bean.eventbus.ZycxEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.RingtoneManager;
import com.valvivia.zmooaudio.manager.handler.g9.buffer.BufferLowSize;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.charging.activity.PictureControlActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.PhoneCallUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 手表数据解析处理
 */
public class G9DataHandler implements DataReceiverCallBack {

    /**
     * Class-scoped logger for every trace line this handler writes about received and decoded
     * data.
     */
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(G9DataHandler.class);
    /**
     * Reassembly buffer, built with 172 and wired back to handle. Each call to handle pushes the
     * raw chunk into it, and whatever it delivers through the callback is dispatched by the same
     * code path.
     */
    private BufferLowSize bufferLowSize;

    /**
     * Single shared instance. The constructor is private, so all callers and the buffer callback
     * work on these same fields.
     */
    public static final G9DataHandler INSTANCE = new G9DataHandler();
    /**
     * Supported-function list of the watch. It starts from the list held by a fresh SpG9Function,
     * is replaced whenever an id -126 reply is parsed, and is null after clear().
     */
    public ParserUtil.FunctionList functionList;
    /**
     * Latest decoded device information. A -125 reply builds a fresh DeviceInfo and swaps it in
     * only after all its records are read, so this field never points at an object still being
     * filled; clear() sets it to null.
     */
    public ParserUtil.DeviceInfo deviceInfo = new ParserUtil.DeviceInfo();
    /**
     * Whether the watch reports its headset as connected. State-change key 1 (id -121) and
     * state-change-reply key 7 (id -120) write it, and both treat only a value equal to 1 as
     * connected, so 0 or any other number means disconnected.
     */
    public boolean isHeadDeviceConnected = false;

    /**
     * Seeds functionList from SpG9Function so it is non-null before the first function-list reply
     * arrives, and links the buffer's output back into handle.
     */
    private G9DataHandler() {
        functionList = new SpG9Function().functionList;
        bufferLowSize = new BufferLowSize(172);
        bufferLowSize.setCallback(this::handle);
    }


    /**
     * Entry point for every chunk received from the device. It returns true only when a
     * camera-mode reply arrives with no activity on the stack; every other path, including
     * rejected and unknown frames, returns false.
     */
    @Override
    public boolean handle(byte[] bytes) {
        // Every chunk is logged as hex before any filtering, so frames that are dropped below
        // still leave a trace.
        logger.d("收到数据", ByteDataConvertUtil.bytesToHexString(bytes));
        // cmd is the first byte read as an integer. It selects the headset route (masked against
        // 0xC0) or the watch-reply route (compared directly with 0xAC) below.
        int cmd = ByteDataConvertUtil.bytesToInt2(bytes, 0, 1);
        // Both buffers receive the raw chunk before any header check, so chunks that are rejected
        // below still reach them.
        ZycxHeadSetDataHandler.INSTANCE.bufferLowSize.handleByte(bytes);
        bufferLowSize.handleByte(bytes);

        // Frames starting with 0xC0 belong to the headset protocol and are handed whole to
        // ZycxHeadSetDataHandler; none of the watch parsing below runs for them.
        if ((cmd & 0xFF) == 0xC0) {
            ZycxHeadSetDataHandler.INSTANCE.handle(bytes);
            return false;
        }

        // Only frames whose first byte reads as 0xAC are watch replies; anything else is logged
        // and dropped.
        if (cmd != 0xAC) {
            logger.d("不是设备回复消息");
            return false;
        }

        // Six bytes is the smallest frame the length rule below allows: header, id, two length
        // bytes and two trailing bytes around an empty payload. Checking this first keeps the
        // length read inside the array.
        if (bytes.length < 6) {
            logger.d("设备长度对不上");
            return false;
        }

        // The two bytes at offset 2 give the payload size, and the frame must be exactly payload
        // plus 6. Example: a 10-byte frame must carry 4 here; the payload is then bytes 4 to 7,
        // and bytes 8 and 9 are not read by this class.
        int payloadLength = ByteDataConvertUtil.bytesToInt2(bytes, 2, 2);
        if (payloadLength != bytes.length - 6) {
            logger.d("设备长度对不上");
            return false;
        }

        // Byte 1 is the command id. Java bytes are signed, so 0x80 to 0x89 appear as -128 to -119
        // and 0xFF appears as -1 in the cases below.
        byte id = bytes[1];
        switch (id) {
            // The payload of this reply is only logged; nothing is stored or posted.
            case -128: { // set MTU reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                logger.d("设置MTU回调", ByteDataConvertUtil.bytesToHexString(payload));
                break;
            }
            // Ids -127 and -122 are accepted but carry nothing this handler uses, and listing them
            // keeps them out of the default branch's log.
            case -127:
            case -122:
                break;
            // ParserUtil.parseFunctionList decodes the whole payload. The result replaces the
            // field and is posted under FUNCTION_LIST.
            case -126: { // function list reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                ParserUtil.FunctionList functionList = ParserUtil.parseFunctionList(payload);
                logger.d("解析功能列表", functionList);
                G9DataHandler.this.functionList = functionList;
                new ZycxEventMessage.Builder<ParserUtil.FunctionList>()
                        .remark(Type.G9.FUNCTION_LIST)
                        .value(functionList)
                        .build().post2EventBus();
                break;
            }
            case -125: { // device info reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                // An empty payload has no record count, so the reply is ignored and the previous
                // deviceInfo stays in place.
                if (payloadLength < 1) {
                    break;
                }
                // The payload is a count byte followed by that many records of key (1 byte),
                // length (1 byte) and data. Example: 02 00 03 61 62 63 01 02 05 07 yields two
                // records, key 0 with 3 name bytes and key 1 with firmware bytes 05 07. The loop
                // stops at the first record whose header or data would run past the payload, and
                // keeps the records already read.
                int index = 0;
                int count = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                ParserUtil.DeviceInfo deviceInfo = new ParserUtil.DeviceInfo();
                for (int i = 0; i < count; i++) {
                    if (index + 2 > payload.length) {
                        break;
                    }
                    int key = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                    index++;
                    int dataLength = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                    index++;
                    if (dataLength < 0 || index + dataLength > payload.length) {
                        break;
                    }
                    byte[] data = new byte[dataLength];
                    System.arraycopy(payload, index, data, 0, dataLength);
                    index += dataLength;
                    parseDeviceInfo(deviceInfo, data, key);
                }
                // The new object is published even when the loop stopped early or count was 0, so
                // a truncated reply replaces the old info with a partly filled one.
                this.deviceInfo = deviceInfo;
                new ZycxEventMessage.Builder<ParserUtil.DeviceInfo>()
                        .remark(Type.G9.GET_DEVICE_INFO)
                        .value(deviceInfo)
                        .build().post2EventBus();
                logger.d("解析设备信息", deviceInfo);
                break;
            }
            case -124: { // query params reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                if (payloadLength < 1) {
                    break;
                }
                // Query-reply records are key (1 byte), a 2-byte length and the value, so a record
                // needs at least 3 header bytes, hence the index + 3 test. Each value is copied
                // out and passed to parseQueryParams, which posts one event per recognised key.
                int index = 0;
                int count = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                for (int i = 0; i < count; i++) {
                    if (index + 3 > payload.length) {
                        break;
                    }
                    int key = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                    index++;
                    int paramLength = ByteDataConvertUtil.bytesToInt2(payload, index, 2);
                    index += 2;
                    if (paramLength < 0 || index + paramLength > payload.length) {
                        break;
                    }
                    byte[] paramBytes = new byte[paramLength];
                    System.arraycopy(payload, index, paramBytes, 0, paramLength);
                    index += paramLength;
                    parseQueryParams(paramBytes, key);
                }
                break;
            }
            case -123: { // set params reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                if (payloadLength < 1) {
                    break;
                }
                // Set-parameter replies are a count followed by fixed 2-byte pairs of parameter
                // key and status, where status 0 means success. Example: 02 04 00 05 01 reports
                // that key 4 succeeded and key 5 failed.
                int index = 0;
                int count = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                for (int i = 0; i < count; i++) {
                    if (index + 2 > payload.length) {
                        break;
                    }
                    int key = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                    index++;
                    boolean result = ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x00;
                    index++;
                    // The key is used as an ordinal into QueryParam. Keys outside that enum are
                    // skipped with continue; index has already moved past the pair, so later pairs
                    // stay aligned.
                    G9CmdWrapper.QueryParam queryParam = valueAt(G9CmdWrapper.QueryParam.values(), key);
                    if (queryParam == null) {
                        continue;
                    }
                    // Each pair gets its own Result and event, so a reply with three known pairs
                    // produces three SET_PARAMS_RESULT events.
                    Result setResult = new Result();
                    setResult.queryParam = queryParam;
                    setResult.success = result;
                    new ZycxEventMessage.Builder<Result>()
                            .remark(Type.G9.SET_PARAMS_RESULT)
                            .value(setResult)
                            .build().post2EventBus();
                    logger.d("设置参数回调", setResult);
                }
                break;
            }
            case -121: { // state change
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                // The state-change payload starts with a key byte and a value-length byte, and the
                // value follows at offset 2. Keys other than 0 and 1 fall through with no action.
                int key = ByteDataConvertUtil.bytesToInt2(payload, 0, 1);
                int valueLength = ByteDataConvertUtil.bytesToInt2(payload, 1, 1);
                switch (key) {
                    case 0: {
                        // Byte 2 is the watch battery and is always posted. When the declared
                        // value length is at least 3, bytes 3 and 4 are taken as the left and
                        // right headset battery and posted as a pair.
                        int battery = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        new ZycxEventMessage.Builder<Integer>()
                                .remark(Type.Common.BATTERY)
                                .value(battery)
                                .build().post2EventBus();
                        logger.d("获取电量", battery);
                        if (valueLength >= 3) {
                            com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Battery headBattery =
                                    new com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Battery();
                            headBattery.leftBattery = ByteDataConvertUtil.bytesToInt2(payload, 3, 1);
                            headBattery.rightBattery = ByteDataConvertUtil.bytesToInt2(payload, 4, 1);
                            new ZycxEventMessage.Builder<com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Battery>()
                                    .remark(Type.G9HeadSet.HEADSET_BATTERY_COUPLE)
                                    .value(headBattery)
                                    .build().post2EventBus();
                        }
                        break;
                    }
                    case 1: {
                        // The guard keeps the multi-byte read inside the payload. The whole value
                        // of valueLength bytes is compared with 1, so only the exact value 1 means
                        // connected.
                        if (2 + valueLength > payload.length) {
                            break;
                        }
                        boolean state = ByteDataConvertUtil.bytesToInt2(payload, 2, valueLength) == 0x01;
                        // This notification only updates the flag and logs; unlike key 7 of the
                        // reply case, it posts no event and sends no command.
                        isHeadDeviceConnected = state;
                        logger.d("耳机连接状态：", state);
                        break;
                    }
                }
                break;
            }

            case -120: { // state change reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                // State-change replies use the same key, length and value layout as -121 but a
                // different key set: 0 battery, 2 brightness, 3 display time, 4 local dial, 5
                // language, 7 headset connection and 9 camera mode.
                int key = ByteDataConvertUtil.bytesToInt2(payload, 0, 1);
                int valueLength = ByteDataConvertUtil.bytesToInt2(payload, 1, 1);
                switch (key) {
                    case 0: {
                        int battery = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        new ZycxEventMessage.Builder<Integer>()
                                .remark(Type.Common.BATTERY)
                                .value(battery)
                                .build().post2EventBus();
                        logger.d("获取电量", battery);
                        // Here the headset pair depends on the total payload size rather than on
                        // valueLength: 5 bytes covers key, length, watch battery and both headset
                        // bytes.
                        if (payloadLength >= 5) {
                            com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Battery headBattery =
                                    new com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Battery();
                            headBattery.leftBattery = ByteDataConvertUtil.bytesToInt2(payload, 3, 1);
                            headBattery.rightBattery = ByteDataConvertUtil.bytesToInt2(payload, 4, 1);
                            new ZycxEventMessage.Builder<com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.Battery>()
                                    .remark(Type.G9HeadSet.HEADSET_BATTERY_COUPLE)
                                    .value(headBattery)
                                    .build().post2EventBus();
                        }
                        break;
                    }
                    case 2: {
                        int brightness = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        new ZycxEventMessage.Builder<Integer>()
                                .remark(Type.G9.SCREEN_BRIGHT)
                                .value(brightness)
                                .build().post2EventBus();
                        logger.d("解析屏幕亮度：", brightness);
                        break;
                    }
                    case 3: {
                        int displayTm = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        new ZycxEventMessage.Builder<Integer>()
                                .remark(Type.G9.DISPLAY_TIME)
                                .value(displayTm)
                                .build().post2EventBus();
                        logger.d("解析显示时间：", displayTm);
                        break;
                    }
                    case 4: {
                        int nativeDaleId = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        new ZycxEventMessage.Builder<Integer>()
                                .remark(Type.G9.LOCAL_DAIL)
                                .value(nativeDaleId)
                                .build().post2EventBus();
                        logger.d("解析本地表盘：", nativeDaleId);
                        break;
                    }
                    case 5: {
                        int lang = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        // The byte is an ordinal into LanguageEnum. An out-of-range value makes
                        // valueAt return null, and no event is posted.
                        LanguageEnum language = valueAt(LanguageEnum.values(), lang);
                        if (language == null) {
                            break;
                        }
                        new ZycxEventMessage.Builder<LanguageEnum>()
                                .remark(Type.G9.LANGUAGE)
                                .value(language)
                                .build().post2EventBus();
                        logger.d("解析语言：", language);
                        break;
                    }
                    case 7: {
                        if (2 + valueLength > payload.length) {
                            break;
                        }
                        boolean state = ByteDataConvertUtil.bytesToInt2(payload, 2, valueLength) == 0x01;
                        // On connect, CommonUtil.postDelayed requests the headset function list
                        // after 1500 ms, while the flag and event below are updated at once.
                        if (state) {
                            CommonUtil.postDelayed(() -> HBManager.sendCmd(ZYCXHeadsetCmdWrapper.getFunctionList()), 1500);
                        }
                        isHeadDeviceConnected = state;
                        new ZycxEventMessage.Builder<Boolean>()
                                .remark(Type.G9.HEADSET_CONNECT_STATUS)
                                .value(state)
                                .build().post2EventBus();
                        logger.d("耳机连接状态：", state);
                        break;
                    }
                    case 9: {
                        if (2 + valueLength > payload.length) {
                            break;
                        }
                        // Value 1 enters camera mode and any other value leaves it. Both actions
                        // target the activity at the top of ActivityManager's stack.
                        boolean state = ByteDataConvertUtil.bytesToInt2(payload, 2, valueLength) == 0x01;
                        Activity activity = ActivityManager.getInstance().lastElement();
                        // With no activity to host the permission request or to finish, the method
                        // returns true here, the only place handle does so.
                        if (activity == null) {
                            return true;
                        }
                        if (state) {
                            // The camera permission is requested through XXPermissions with
                            // unchecked() set on the request, and PictureControlActivity is opened
                            // from inside the result callback.
                            XXPermissions.with(activity)
                                    .unchecked()
                                    .permission("android.permission.CAMERA")
                                    .request((permissions, allGranted) -> {
                                        PictureControlActivity.openByDeviceController(activity);
                                    });
                            LogUtil.d("进入拍照模式");
                        } else {
                            // Leaving camera mode finishes the top activity only when it is a
                            // PictureControlActivity; otherwise nothing happens.
                            if (activity instanceof PictureControlActivity) {
                                activity.finish();
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case -119: { // control message
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                // Control messages from the watch act on the phone: key 0 handles calls, key 1
                // media playback, key 2 the ringtone played by RingtoneManager, and key 3 posts a
                // camera-control event.
                int key = ByteDataConvertUtil.bytesToInt2(payload, 0, 1);
                int valueLength = ByteDataConvertUtil.bytesToInt2(payload, 1, 1);
                switch (key) {
                    case 0: {
                        // The guard makes sure all valueLength bytes exist before the multi-byte
                        // read.
                        if (2 + valueLength > payload.length) {
                            break;
                        }
                        // Call state 0 rejects and 1 accepts the current call; other values do
                        // nothing. acceptCall gets an empty string as its second argument.
                        int callState = ByteDataConvertUtil.bytesToInt2(payload, 2, valueLength);
                        if (callState == 0) {
                            PhoneCallUtil.rejectCall(App.getInstance());
                        } else if (callState == 1) {
                            PhoneCallUtil.acceptCall(App.getInstance(), "");
                        }
                        break;
                    }
                    case 1: {
                        // Byte 2 is the media action. 0 and 1 both toggle with playOrPause, 2
                        // skips to the next track and 3 to the previous one, 4 sets the volume to
                        // the value in byte 3, and 5 and 6 step the volume up and down. Any other
                        // value is ignored.
                        int controlState = ByteDataConvertUtil.bytesToInt2(payload, 2, 1);
                        if (controlState == 0) {
                            HBManager.getPlayerManager().playOrPause();
                        } else if (controlState == 1) {
                            HBManager.getPlayerManager().playOrPause();
                        } else if (controlState == 2) {
                            HBManager.getPlayerManager().next();
                        } else if (controlState == 3) {
                            HBManager.getPlayerManager().previous();
                        } else if (controlState == 4) {
                            int volume = ByteDataConvertUtil.bytesToInt2(payload, 3, 1);
                            HBManager.getPlayerManager().setMusicVolume(volume);
                        } else if (controlState == 5) {
                            HBManager.getPlayerManager().volumeUp();
                        } else if (controlState == 6) {
                            HBManager.getPlayerManager().volumeDown();
                        }
                        break;
                    }
                    case 2: {
                        if (2 + valueLength > payload.length) {
                            break;
                        }
                        // 0 stops and 1 starts the ringtone; other values are ignored.
                        int ringState = ByteDataConvertUtil.bytesToInt2(payload, 2, valueLength);
                        if (ringState == 0) {
                            RingtoneManager.getInstance().stopRingtone();
                        } else if (ringState == 1) {
                            RingtoneManager.getInstance().playRingtone();
                        }
                        break;
                    }
                    case 3: {
                        // No value byte is read for key 3; it only posts CAMERA_CONTROL with true.
                        new ZycxEventMessage.Builder<Boolean>()
                                .remark(Type.G9.CAMERA_CONTROL)
                                .value(true)
                                .build().post2EventBus();
                        break;
                    }
                }
                break;
            }
            case -118: { // pull message reply
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                // The watch asks the phone for data. Key 0 is answered with the current playing
                // state and volume through pushMusicInfo, and key 1 with setPhoneType. Neither
                // branch uses the length byte read at offset 1.
                int key = ByteDataConvertUtil.bytesToInt2(payload, 0, 1);
                int dataLength = ByteDataConvertUtil.bytesToInt2(payload, 1, 1);
                switch (key) {
                    case 0: {
                        HBManager.sendCmd(
                                G9CmdWrapper.pushMusicInfo(
                                        HBManager.getPlayerManager().isPlaying(),
                                        HBManager.getPlayerManager().getCurrentMusicVolume(), true));
                        break;
                    }
                    case 1: {
                        HBManager.sendCmd(G9CmdWrapper.setPhoneType(true));
                        break;
                    }
                }
                break;
            }

            // OTA frames hold a sub-command byte and its data, and parseOtaCommand posts the
            // decoded upgrade events.
            case -1: { // OTA command
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 4, payload, 0, payloadLength);
                parseOtaCommand(payload);
                break;

            }
            default:
                // Ids not handled above are logged with their signed value, for example 0x8A
                // appears as -118 only if listed, otherwise as its byte value here.
                logger.d("未解析的code码", id);
                break;
        }
        return false;
    }

    /**
     * Splits the OTA payload into its first byte, the sub-command (signed, so 0x80 reads as -128),
     * and the remaining bytes, which all offsets below count from. An empty payload returns at
     * once, so data is never built with a negative length. Sub-commands not listed, such as -126,
     * are ignored.
     */
    private void parseOtaCommand(byte[] payload) {
        if (payload.length == 0) {
            return;
        }
        int cmd = payload[0];
        int index = 0;
        byte[] data = new byte[payload.length - 1];
        System.arraycopy(payload, 1, data, 0, data.length);
        switch (cmd) {
            case -128: { // start upgrade reply
                ParserUtil.UpgradeInfo upgradeInfo = new ParserUtil.UpgradeInfo();
                // Start-upgrade reply: byte 0 is the result ordinal. Only on SUCCESS do offsets 1,
                // 3 and 5 hold three 2-byte values: max send length, packages per group and
                // group-check timeout. For other known results those fields keep their defaults
                // and the event is still posted, while an out-of-range result posts nothing.
                int result = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                upgradeInfo.result = valueAt(ParserUtil.UpgradeInfo.Result.values(), result);
                if (upgradeInfo.result == null) {
                    break;
                }
                if (upgradeInfo.result == ParserUtil.UpgradeInfo.Result.SUCCESS) {
                    int maxSendLength = ByteDataConvertUtil.bytesToInt2(data, 1, 2);
                    int groupPackageCount = ByteDataConvertUtil.bytesToInt2(data, 3, 2);
                    int groupCheckTimeOut = ByteDataConvertUtil.bytesToInt2(data, 5, 2);
                    upgradeInfo.maxSendLength = maxSendLength;
                    upgradeInfo.groupPackageCount = groupPackageCount;
                    upgradeInfo.groupCheckTimeOut = groupCheckTimeOut;
                }
                new ZycxEventMessage.Builder<ParserUtil.UpgradeInfo>()
                        .remark(Type.G9.UPGRADE_INFO)
                        .value(upgradeInfo)
                        .build().post2EventBus();
                logger.d("启动升级", upgradeInfo);
                break;
            }

            case -127: { // stop upgrade reply
                ParserUtil.StopUpgradeResult stopUpgradeResult = new ParserUtil.StopUpgradeResult();
                // The stop-upgrade reply carries only a result ordinal; unknown values post
                // nothing.
                int result = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                stopUpgradeResult.result = valueAt(ParserUtil.StopUpgradeResult.Result.values(), result);
                if (stopUpgradeResult.result == null) {
                    break;
                }
                new ZycxEventMessage.Builder<ParserUtil.StopUpgradeResult>()
                        .remark(Type.G9.STOP_RESULT)
                        .value(stopUpgradeResult)
                        .build().post2EventBus();
                logger.d("停止升级", stopUpgradeResult);
                break;
            }

            case -125: { // group check
                // Group check carries a result byte, and for RE_TRY_TRANSPORT a 4-byte count
                // followed by that many 4-byte package ids to resend.
                int result = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                ParserUtil.GroupCheckResult groupCheckResult = new ParserUtil.GroupCheckResult();
                groupCheckResult.result = valueAt(ParserUtil.GroupCheckResult.Result.values(), result);
                if (groupCheckResult.result == null) {
                    break;
                }
                if (groupCheckResult.result == ParserUtil.GroupCheckResult.Result.RE_TRY_TRANSPORT) {
                    int count = ByteDataConvertUtil.bytesToInt2(data, index, 4);
                    index += 4;
                    // The count is bounded by the 4-byte slots left after it. Example: 13 bytes of
                    // data leave 8 after the result and count, so count may be at most 2; a count
                    // of 3 drops the whole event, not just the extra id.
                    if (count < 0 || count > (data.length - index) / 4) {
                        break;
                    }
                    groupCheckResult.transport.count = count;
                    for (int i = 0; i < groupCheckResult.transport.count; i++) {
                        int retryId = ByteDataConvertUtil.bytesToInt2(data, index + i * 4, 4);
                        groupCheckResult.transport.retryIds.add(retryId);
                    }
                }
                new ZycxEventMessage.Builder<ParserUtil.GroupCheckResult>()
                        .remark(Type.G9.GROUP_CHECK)
                        .value(groupCheckResult)
                        .build().post2EventBus();
                logger.d("组校验", groupCheckResult);
                break;
            }

            case -124: { // upgrade result notify
                // The upgrade result is a result ordinal, file type (1 byte) and file length (4
                // bytes), six bytes in all. Type and length are stored and posted only when the
                // result ordinal is known.
                int result = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                int fileType = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                int fileLength = ByteDataConvertUtil.bytesToInt2(data, index, 4);
                index += 4;
                ParserUtil.UpgradeResult resultNotify = new ParserUtil.UpgradeResult();
                resultNotify.result = valueAt(ParserUtil.UpgradeResult.Result.values(), result);
                if (resultNotify.result == null) {
                    break;
                }
                resultNotify.fileType = fileType;
                resultNotify.fileLength = fileLength;
                new ZycxEventMessage.Builder<ParserUtil.UpgradeResult>()
                        .remark(Type.G9.UPGRADE_RESULT)
                        .value(resultNotify)
                        .build().post2EventBus();
                logger.d("升级结果通知", resultNotify);
                break;
            }

            case -123: { // query upgrade status reply
                ParserUtil.UpgradeStatus upgradeStatus = new ParserUtil.UpgradeStatus();
                int status = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                upgradeStatus.status = valueAt(ParserUtil.UpgradeStatus.Status.values(), status);
                if (upgradeStatus.status == null) {
                    break;
                }
                // When the status is UPGRADING, the next 15 bytes give file type (1), file length
                // (4), max send length (2), group package count (2), group-check timeout (2) and
                // group count (4), all copied into upgradeInfo. For any other known status, only
                // the status is posted.
                if (upgradeStatus.status == ParserUtil.UpgradeStatus.Status.UPGRADING) {
                    int fileType = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                    index++;
                    int fileLength = ByteDataConvertUtil.bytesToInt2(data, index, 4);
                    index += 4;
                    int maxSendLength = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                    index += 2;
                    int groupPackageCount = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                    index += 2;
                    int groupCheckTimeOut = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                    index += 2;
                    int groupCount = ByteDataConvertUtil.bytesToInt2(data, index, 4);
                    index += 4;
                    upgradeStatus.upgradeInfo.fileType = fileType;
                    upgradeStatus.upgradeInfo.fileLength = fileLength;
                    upgradeStatus.upgradeInfo.maxSendLength = maxSendLength;
                    upgradeStatus.upgradeInfo.groupPackageCount = groupPackageCount;
                    upgradeStatus.upgradeInfo.groupCheckTimeOut = groupCheckTimeOut;
                    upgradeStatus.upgradeInfo.groupCount = groupCount;
                }
                new ZycxEventMessage.Builder<ParserUtil.UpgradeStatus>()
                        .remark(Type.G9.UPGRADE_STATUS)
                        .value(upgradeStatus)
                        .build().post2EventBus();
                logger.d("升级状态", upgradeStatus);
            }
        }
    }

    private void parseQueryParams(byte[] payload, int key) {
        // Decodes one query-parameter value by key and posts it under an event remark for that
        // key. Offsets count from the value bytes passed in. Apart from the alarm and weather
        // lists and the UUID, no length check is made here, so each branch expects the device to
        // send the sizes its reads imply. Keys 12 and 13 and any key above 21 are ignored.
        int index = 0;
        switch (key) {
            case 0:
                // The time zone is one byte, posted as read with no further conversion.
                int timeZone = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                new ZycxEventMessage.Builder<Integer>()
                        .remark(Type.G9.TIME_ZONE)
                        .value(timeZone)
                        .build().post2EventBus();
                logger.d("解析时区：", timeZone);
                break;
            case 1:
                // Time is seven bytes: a 2-byte year followed by month, day, hour, minute and
                // second of one byte each.
                ParserUtil.Time time = new ParserUtil.Time();
                time.year = ByteDataConvertUtil.bytesToInt2(payload, index, 2);
                index += 2;
                time.month = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                time.day = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                time.hour = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                time.minute = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                time.second = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                new ZycxEventMessage.Builder<ParserUtil.Time>()
                        .remark(Type.G9.TIME)
                        .value(time)
                        .build().post2EventBus();
                logger.d("解析时间：", time);
                break;
            case 2:
                // The time format goes through TimeSyEnum.getTimeSyByValue rather than the ordinal
                // lookup of valueAt used elsewhere.
                TimeSyEnum timeSyEnum = TimeSyEnum.getTimeSyByValue(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                new ZycxEventMessage.Builder<TimeSyEnum>()
                        .remark(Type.G9.TIME_SY)
                        .value(timeSyEnum)
                        .build().post2EventBus();
                logger.d("解析时间制式：", timeSyEnum);
                break;
            case 3:
                // The temperature unit is an ordinal into WeatherEnum; unknown values post
                // nothing.
                WeatherEnum tempUnit = valueAt(WeatherEnum.values(), ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                if (tempUnit == null) {
                    break;
                }
                new ZycxEventMessage.Builder<WeatherEnum>()
                        .remark(Type.G9.TEMP_UNIT)
                        .value(tempUnit)
                        .build().post2EventBus();
                logger.d("解析天气单位：", tempUnit);
                break;
            case 4:
                int brightness = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                new ZycxEventMessage.Builder<Integer>()
                        .remark(Type.G9.SCREEN_BRIGHT)
                        .value(brightness)
                        .build().post2EventBus();
                logger.d("解析屏幕亮度：", brightness);
                break;
            case 5:
                int displayTm = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                new ZycxEventMessage.Builder<Integer>()
                        .remark(Type.G9.DISPLAY_TIME)
                        .value(displayTm)
                        .build().post2EventBus();
                logger.d("解析显示时间：", displayTm);
                break;
            case 6:
                int nativeDaleId = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                new ZycxEventMessage.Builder<Integer>()
                        .remark(Type.G9.LOCAL_DAIL)
                        .value(nativeDaleId)
                        .build().post2EventBus();
                logger.d("解析本地表盘：", nativeDaleId);
                break;
            case 7:
                int language = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                LanguageEnum languageEnum = valueAt(LanguageEnum.values(), language);
                if (languageEnum == null) {
                    break;
                }
                new ZycxEventMessage.Builder<LanguageEnum>()
                        .remark(Type.G9.LANGUAGE)
                        .value(languageEnum)
                        .build().post2EventBus();
                logger.d("解析语言：", languageEnum);
                break;
            case 8:
                // Message switches are only logged; no event is posted for this key.
                logger.d("解析消息开关", payload);
                break;
            case 9:
                List<SmartClock> clockList = new ArrayList<>();
                if (payload.length < 1) {
                    break;
                }
                // The alarm list is a count byte followed by count 4-byte records. The bound check
                // rejects the whole list when the records would run past the payload end. Example:
                // count 3 needs 1 + 12 = 13 bytes.
                int count = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                if (count < 0 || index + count * 4 > payload.length) {
                    break;
                }
                // Each alarm record is 4 bytes: byte 1 holds the enable flag in bit 0 and repeat
                // day j in bit 7 - j (as SmartClockParamSet packs it), byte 2 the hour, byte 3 the
                // minute. Byte 0 is not read.
                for (int i = 0; i < count; i++) {
                    byte[] bytes = new byte[4];
                    System.arraycopy(payload, i * 4 + index, bytes, 0, bytes.length);
                    boolean[] repeatBooleans = new boolean[7];
                    for (int j = 0; j < repeatBooleans.length; j++) {
                        repeatBooleans[j] = ByteDataConvertUtil.getBit(bytes[1], 7 - j) == 1;
                    }
                    int hour = ByteDataConvertUtil.bytesToInt2(bytes, 2, 1);
                    int minute = ByteDataConvertUtil.bytesToInt2(bytes, 3, 1);
                    // The clock id is the record position i, so when a record is dropped below,
                    // the ids skip a number: with record 1 dropped, the list holds ids 0 and 2.
                    SmartClock clock = new SmartClock(i, true, hour, minute);
                    clock.setEnable(ByteDataConvertUtil.getBit(bytes[1], 0) == 1);
                    clock.setRepeats(boolean2IntArray(repeatBooleans));
                    // Records whose hour or minute equals 0xFF are left out of the posted list.
                    if (hour != 0xFF && minute != 0xFF) {
                        clockList.add(clock);
                    }
                }
                // When count is 0 the loop adds nothing, and an empty list is still posted.
                new ZycxEventMessage.Builder<List<SmartClock>>()
                        .remark(Type.G9.SMART_CLOCK)
                        .value(clockList)
                        .build().post2EventBus();
                logger.d("解析闹钟：", clockList);
                break;
            case 10:
                // Custom-dial parameters are six single bytes: red, green, blue, display location,
                // top display type and bottom display type.
                ParserUtil.CustomDailParams customDailParams = new ParserUtil.CustomDailParams();
                customDailParams.r = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                customDailParams.g = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                customDailParams.b = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                customDailParams.displayLocation = DisplayLocationEnum
                        .getDisplayLocationByValue(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                customDailParams.displayTypeTop = DisplayTypeEnum
                        .getDisplayTypeByValue(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                customDailParams.displayTypeBottom = DisplayTypeEnum
                        .getDisplayTypeByValue(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                new ZycxEventMessage.Builder<ParserUtil.CustomDailParams>()
                        .remark(Type.G9.CUSTOM_DAIL_PARAMS)
                        .value(customDailParams)
                        .build().post2EventBus();
                // cache
                CustomDail customDail = new CustomDail();
                // Besides posting, the dial settings are saved through SpManager.setCustomDail.
                // Color.rgb packs the three colour bytes into one ARGB int with full alpha, so
                // 255, 0, 0 gives 0xFFFF0000.
                customDail.setFontColor(Color.rgb(customDailParams.r,
                        customDailParams.g, customDailParams.b));
                customDail.setTimeTop(customDailParams.displayTypeTop);
                customDail.setTimeBottom(customDailParams.displayTypeBottom);
                customDail.setPosition(customDailParams.displayLocation);
                SpManager.setCustomDail(customDail);
                logger.d("解析自定义表盘：", customDailParams);
                break;
            case 11:
                ParserUtil.Weather weather = new ParserUtil.Weather();
                // Weather begins with the same 7-byte timestamp layout as key 1, then a forecast
                // count at offset 7 and 6-byte records from offset 8. Each record holds future
                // day, weather code, average temperature, air quality, low and high.
                weather.time.year = ByteDataConvertUtil.bytesToInt2(payload, index, 2);
                index += 2;
                weather.time.month = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                weather.time.day = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                weather.time.hour = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                weather.time.minute = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                weather.time.second = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                int weatherCount = ByteDataConvertUtil.bytesToInt2(payload, index, 1);
                index++;
                // Example: 3 forecasts need 8 + 18 = 26 bytes, and a shorter payload drops the
                // whole weather event.
                if (weatherCount < 0 || index + weatherCount * 6 > payload.length) {
                    break;
                }
                for (int i = 0; i < weatherCount; i++) {
                    byte[] bytes = new byte[6];
                    System.arraycopy(payload, i * 6 + index, bytes, 0, bytes.length);
                    ParserUtil.Weather.WeatherInfo weatherInfo = new ParserUtil.Weather.WeatherInfo();
                    weatherInfo.futureDay = ByteDataConvertUtil.bytesToInt2(bytes, 0, 1);
                    weatherInfo.weatherCode = ByteDataConvertUtil.bytesToInt2(bytes, 1, 1);
                    weatherInfo.avrageTemp = ByteDataConvertUtil.bytesToInt2(bytes, 2, 1);
                    weatherInfo.airQuality = ByteDataConvertUtil.bytesToInt2(bytes, 3, 1);
                    weatherInfo.lowTemp = ByteDataConvertUtil.bytesToInt2(bytes, 4, 1);
                    weatherInfo.highTemp = ByteDataConvertUtil.bytesToInt2(bytes, 5, 1);
                    weather.weatherInfoList.add(weatherInfo);
                }
                new ZycxEventMessage.Builder<ParserUtil.Weather>()
                        .remark(Type.G9.GET_WEATHER)
                        .value(weather)
                        .build().post2EventBus();
                logger.d("解析天气：", weather);
                break;
            case 14:
                if (payload.length < 16) {
                    break;
                }
                // The UUID needs 16 bytes: ByteBuffer reads two longs in its default big-endian
                // order as the high and low halves. The value is only logged.
                ByteBuffer buffer = ByteBuffer.wrap(payload);
                long high = buffer.getLong();
                long low = buffer.getLong();
                UUID uuid = new UUID(high, low);
                logger.d("解析UUID", uuid.toString());
                break;
            case 15:
                // Only the exact value 1 turns vibration on; any other byte posts false.
                boolean vibrate = ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x01;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9.VIBRATE)
                        .value(vibrate)
                        .build().post2EventBus();
                logger.d("解析提醒：", vibrate);
                break;
            case 16:
                LongSitRemind longSit = new LongSitRemind();
                // Long-sit layout: the open flag at 0 and the period at 1, then index skips two so
                // offset 2 is not read, the start time at 3 and 4, and the end time at 5 and 6.
                longSit.setOpen(ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x01);
                index++;
                longSit.setPeriod(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index += 2;
                longSit.setStartHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                longSit.setStartMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                longSit.setEndHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                longSit.setEndMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                new ZycxEventMessage.Builder<LongSitRemind>()
                        .remark(Type.G9.LONG_STI)
                        .value(longSit)
                        .build().post2EventBus();
                logger.d("解析久坐提醒：", longSit);
                break;
            case 17:
                DrinkWaterRemind drinkWaterRemind = new DrinkWaterRemind();
                // Drink-water uses a different order from long-sit: open flag, start hour and
                // minute, end hour and minute, and the period last at offset 5.
                drinkWaterRemind.setOpen(ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x01);
                index++;
                drinkWaterRemind.setStartHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                drinkWaterRemind.setStartMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                drinkWaterRemind.setEndHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                drinkWaterRemind.setEndMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                drinkWaterRemind.setPeriod(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                new ZycxEventMessage.Builder<DrinkWaterRemind>()
                        .remark(Type.G9.DRINK_WATER)
                        .value(drinkWaterRemind)
                        .build().post2EventBus();
                logger.d("喝水提醒：", drinkWaterRemind);
                break;
            case 18:
                DndMode dndMode = new DndMode();
                // Do-not-disturb is five bytes: the open flag, then the start and end hour and
                // minute.
                dndMode.setOpen(ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x01);
                index++;
                dndMode.setStartHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                dndMode.setStartMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                dndMode.setEndHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                dndMode.setEndMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                new ZycxEventMessage.Builder<DndMode>()
                        .remark(Type.G9.DND_MODE)
                        .value(dndMode)
                        .build().post2EventBus();
                logger.d("解析勿扰提醒：", dndMode);
                break;
            case 19:
                // The anti-lost reminder is on only when the byte equals 1.
                boolean antiLost = ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x01;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9.ANTI_LOST_REMIND)
                        .value(antiLost)
                        .build().post2EventBus();
                logger.d("解析防丢提醒：", antiLost);
                break;
            case 20:
                Physiological physiological = new Physiological();
                // The physiological record is ten bytes: enable, cycle days, menstruation days, a
                // 2-byte last year at offset 3, last month, last day, start day, then the reminder
                // hour and minute at 8 and 9.
                physiological.setEnable(ByteDataConvertUtil.bytesToInt2(payload, index, 1) == 0x01);
                index++;
                physiological.setCycleDays(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                physiological.setMenstruationDay(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                physiological.setLastYear(ByteDataConvertUtil.bytesToInt2(payload, index, 2));
                index += 2;
                physiological.setLastMonth(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                physiological.setLastDay(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                physiological.setStartMenstruationDay(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                physiological.setRemindHour(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                physiological.setRemindMinute(ByteDataConvertUtil.bytesToInt2(payload, index, 1));
                index++;
                // This record is posted under the Type.G9.PHONE_CALL remark, so subscribers must
                // match that remark to receive it.
                new ZycxEventMessage.Builder<Physiological>()
                        .remark(Type.G9.PHONE_CALL)
                        .value(physiological)
                        .build().post2EventBus();
                logger.d("解析经期提醒：", physiological);
                break;
            case 21: {
                try {
                    // The whole value is the Bluetooth name in UTF-8. Every Java platform must
                    // support UTF-8, so the empty catch is not reached in practice.
                    String bluetoothName = new String(payload, "UTF-8");
                    logger.d("解析蓝牙名称：", bluetoothName);
                    new ZycxEventMessage.Builder<String>()
                            .remark(Type.G9.BLUETOOTH_NAME)
                            .value(bluetoothName)
                            .build().post2EventBus();
                } catch (UnsupportedEncodingException ignore) {
                }
                break;
            }
        }
    }

    /**
     * 解析设备信息
     */
    private void parseDeviceInfo(ParserUtil.DeviceInfo deviceInfo, byte[] data, int key) {
        // Fills one field of the shared DeviceInfo for each record key, and ignores keys above
        // 0x09. Numeric fields are read at fixed offsets from the record data, so they assume the
        // lengths shown: two bytes for version pairs and ids, and eight for the screen and
        // thumbnail sizes.
        int index = 0;
        switch (key) {
            case 0x00:
                try {
                    // The device name is the whole record decoded as UTF-8; an empty record gives
                    // an empty name.
                    deviceInfo.deviceName = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    logger.d("解析设备名称出错");
                }
                break;
            case 0x01:
                // Each version record is a major byte followed by a minor byte; the firmware,
                // source and font records share this layout.
                deviceInfo.firmwareInfo.major = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                deviceInfo.firmwareInfo.minor = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                break;
            case 0x02:
                deviceInfo.srcInfo.major = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                deviceInfo.srcInfo.minor = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                break;
            case 0x03:
                deviceInfo.fontInfo.major = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                deviceInfo.fontInfo.minor = ByteDataConvertUtil.bytesToInt2(data, index, 1);
                index++;
                break;
            case 0x04:
                int productId = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                index += 2;
                deviceInfo.productId = productId;
                break;
            case 0x05:
                int projectId = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                index += 2;
                deviceInfo.projectId = projectId;
                break;
            case 0x06:
                // bytesToHexStringMac2 formats the MAC from the raw bytes, and the record length
                // is taken as given.
                String mac = ByteDataConvertUtil.bytesToHexStringMac2(data);
                deviceInfo.macAddress = mac;
                break;
            case 0x07: {
                try {
                    deviceInfo.serial = new String(data, "UTF-8");
                    index += data.length;
                } catch (UnsupportedEncodingException ignore) {
                }
                break;
            }
            case 0x08: {
                try {
                    String hardwareVersion = new String(data, "UTF-8");
                    index += data.length;
                    deviceInfo.hardwareVersion = hardwareVersion;
                } catch (UnsupportedEncodingException ignore) {
                }
                break;
            }
            case 0x09:
                // Four 2-byte values, in order: screen width, screen height, thumbnail width and
                // thumbnail height.
                deviceInfo.screenWidth = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                index += 2;
                deviceInfo.screenHeight = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                index += 2;
                deviceInfo.thumbWidth = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                index += 2;
                deviceInfo.thumbHeight = ByteDataConvertUtil.bytesToInt2(data, index, 2);
                break;
        }
    }

    /**
     * Maps a wire value to the constant at that ordinal, returning null instead of throwing when
     * the value is out of range. Example: for a 3-constant enum, 2 gives the last constant, while
     * 3 or -1 give null, which callers treat as a reason to post nothing.
     */
    private static <T> T valueAt(T[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    private int[] boolean2IntArray(boolean[] booleans) {
        // Converts the seven repeat-day flags into the 0/1 int array that SmartClock.setRepeats
        // takes; for example, {true, false, true} becomes {1, 0, 1}.
        int[] ints = new int[booleans.length];
        for (int i = 0; i < booleans.length; i++) {
            ints[i] = booleans[i] ? 1 : 0;
        }
        return ints;
    }

    /**
     * Drops the cached function list and device info. Both stay null until the next -126 or -125
     * reply sets them again, so readers of these public fields see null after this call.
     * isHeadDeviceConnected is not reset here.
     */
    public void clear() {
        functionList = null;
        deviceInfo = null;
    }

    /**
     * 设置参数结果
     */
    public class Result {
        /**
         * Non-static inner class, so each instance belongs to the handler. Its defaults, UUID and
         * false, are overwritten for every reply pair before posting.
         */
        public G9CmdWrapper.QueryParam queryParam = G9CmdWrapper.QueryParam.UUID;
        public boolean success = false;

        @Override
        public String toString() {
            // Gives the text used when the set-parameter log line prints a Result.
            return "Result{" +
                    "queryParam=" + queryParam +
                    ", success=" + success +
                    '}';
        }
    }
}

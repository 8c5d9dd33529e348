/*
 * Decodes device frames that begin with 0xC0, turns each command's payload into parsed values, and
 * publishes them as ZycxEventMessage events on the event bus. A few results are also cached in
 * public fields. Frames reach handle either directly, through the DataReceiverCallBack interface,
 * or through the BufferLowSize callback wired in the constructor. handle checks the header and the
 * length, then switches on the command byte. Three commands carry count-prefixed key/length/value
 * lists, which are split here and passed entry by entry to parseDeviceInfo, parseQueryParams or
 * parseUploadParams. The single INSTANCE owns the shared state: the latest function list, battery
 * pair and device info, plus an observable that receives function lists on the Android main
 * thread.
 */
package com.valvivia.zmooaudio.manager.handler.g9.headset;

import android.text.TextUtils;

import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bean.eventbus.SignModeUploadData;
import com.valvivia.zmooaudio.bean.eventbus.SpatialSoundModeUploadData;
import com.valvivia.zmooaudio.bean.eventbus.ZycxEventMessage;
import com.valvivia.zmooaudio.bt.BtBondTask;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.buffer.BufferLowSize;
import com.valvivia.zmooaudio.observable.BaseObservable;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.DeviceControllerUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.ZYCXHeadsetCmdWrapper;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ZycxHeadSetDataHandler implements DataReceiverCallBack {
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(ZycxHeadSetDataHandler.class);

    /**
     * Private, so INSTANCE is the only handler. Field initializers run before this body, so
     * bufferLowSize already exists when its callback is set. Every byte array the buffer hands
     * back goes through handle and meets the same header and length checks as a directly received
     * frame.
     */
    private ZycxHeadSetDataHandler() {
        bufferLowSize.setCallback(new BufferLowSize.Callback() {
            @Override
            public void handCmd(byte[] bytes) {
                handle(bytes);
            }
        });
    }

    /**
     * Created eagerly when the class loads. All the cached fields below belong to this one object
     * and are shared by every caller.
     */
    public static final ZycxHeadSetDataHandler INSTANCE = new ZycxHeadSetDataHandler();

    /**
     * Static access to INSTANCE's observer. The 0x82 branch of handle notifies it with each newly
     * parsed function list.
     */
    public static BaseObservable<ParserUtil.FunctionList> getFunctionObservable() {
        return INSTANCE.functionObserver;
    }

    /**
     * Subscribers are notified from a main-thread subscription set up in handle, not from the
     * thread that called handle.
     */
    private BaseObservable<ParserUtil.FunctionList> functionObserver = new BaseObservable<>();

    /**
     * Replaced wholesale by each 0x82 reply. Until the first reply arrives it holds an empty
     * default list.
     */
    public ParserUtil.FunctionList functionList = new ParserUtil.FunctionList();
    /**
     * Latest left/right battery pair. A new object is assigned by the 0x87 battery state reply, by
     * query key 14 and by upload key 0, so a reader holding an older reference keeps the older
     * values.
     */
    public ParserUtil.Battery battery = new ParserUtil.Battery();
    /**
     * Built with 0xC0, the same first-byte marker that handle requires. Its callback is set in the
     * constructor.
     */
    public BufferLowSize bufferLowSize = new BufferLowSize(0xC0);
    /**
     * Replaced after the entry list of each 0x83 reply has been walked. Entries cut off by a short
     * reply are simply absent from the new object.
     */
    public ParserUtil.DeviceInfo deviceInfo = new ParserUtil.DeviceInfo();


    /**
     * Frame layout: byte 0 is 0xC0, byte 1 the command, bytes 2-3 the parameter length, parameters
     * from offset 4, and two more bytes after them that this method never reads. It returns false
     * when these checks fail and true for every other frame, including unknown command bytes,
     * which are ignored.
     */
    @Override
    public boolean handle(byte[] bytes) {
        logger.d("耳机协议处理", ByteDataConvertUtil.bytesToHexString(bytes),
                " address:", HBManager.getInstance().currentConnection().connection().getAddress());

        // Four header bytes plus two trailing bytes make six. A zero parameter length is rejected
        // below, so the smallest frame accepted is 7 bytes long.
        if (bytes == null || bytes.length < 6) {
            logger.d("设备长度对不上");
            return false;
        }
        // 首字节是C0
        if (ByteDataConvertUtil.bytesToInt2(bytes, 0, 1) != 0xC0) {
            logger.d("不是设备回复消息");
            return false;
        }

        // The declared length must equal the frame length minus the 4 header bytes and the 2
        // trailing bytes. For example, a 10-byte frame must declare 4, which covers offsets 4 to
        // 7.
        int param_len = ByteDataConvertUtil.bytesToInt2(bytes, 2, 2);
        // 检测参数长度是否与包长对得上
        if (param_len != bytes.length - 6 || param_len == 0) {
            logger.d("设备长度对不上");
            return false;
        }
        // bytes[1] is a signed byte, so each constant is cast. Without the cast, values such as
        // 0x80 lie outside byte's range of -128 to 127 and cannot be case labels in a byte switch.
        switch (bytes[1]) {
            // MTU reply: the payload is only logged, and no state or event changes.
            case (byte) 0x80: {
                byte[] mtu = new byte[param_len];
                System.arraycopy(bytes, 4, mtu, 0, param_len);
                logger.d("设置MTU回调", ByteDataConvertUtil.bytesToHexString(mtu));
                break;
            }
            case (byte) 0x82: { // 获取功能列表的返回
                byte[] data = new byte[param_len];
                System.arraycopy(bytes, 4, data, 0, param_len);
                ParserUtil.FunctionList parserFunction = ParserUtil.parseFunctionList(data);
                functionList = parserFunction;
                // The last observeOn decides where the subscriber runs, so notifyAllData is called
                // asynchronously on the Android main thread. Independently of the observable, the
                // same parsed object is also posted as a FUNCTION_LIST event.
                Observable.just(0).observeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> getFunctionObservable().notifyAllData(parserFunction));
                new ZycxEventMessage.Builder<ParserUtil.FunctionList>()
                        .remark(Type.G9HeadSet.FUNCTION_LIST)
                        .value(parserFunction)
                        .build()
                        .post2EventBus();
                logger.d("解析功能列表", parserFunction);
                break;
            }
            case (byte) 0x83: { // 请求设备信息的回复
                // This local shadows the deviceInfo field, which is why the field is assigned
                // through this.deviceInfo further down.
                byte[] deviceInfo = new byte[param_len];
                System.arraycopy(bytes, 4, deviceInfo, 0, param_len);
                // The payload is a list: the first byte is the entry count, then each entry has a
                // key byte, a length byte and that many value bytes. Example payload 02 00 02 41
                // 42 07 00: key 0 with length 2 fills deviceName from offsets 3-4, and start moves
                // from 1 to 5; key 7 has length 0, so start moves to 7 and nothing is parsed.
                int num = ByteDataConvertUtil.bytesToInt2(deviceInfo, 0, 1);
                ParserUtil.DeviceInfo parserDeviceInfo = new ParserUtil.DeviceInfo();
                int start = 1;
                for (int i = 0; i < num; i++) {
                    // 每个条目的配置，单独切割出来
                    if (!hasBytes(deviceInfo, start, 2)) {
                        // The count can claim more entries than the payload holds. In that case
                        // the walk stops here instead of throwing, and the entries parsed so far
                        // are kept.
                        break;
                    }
                    int keyValue = ByteDataConvertUtil.bytesToInt2(deviceInfo, start, 1);
                    int keyValueLength = ByteDataConvertUtil.bytesToInt2(deviceInfo, start + 1, 1);
                    // The value bytes declared by the length byte must fit too. A truncated last
                    // entry is dropped rather than partly read.
                    if (!hasBytes(deviceInfo, start + 2, keyValueLength)) {
                        break;
                    }
                    byte[] keyValueByte = new byte[keyValueLength];
                    // Zero-length entries skip the parser, so parseDeviceInfo is only ever handed
                    // at least one value byte.
                    if (keyValueLength == 0) {
                        start = start + 2;
                    } else {
                        System.arraycopy(deviceInfo, start + 2, keyValueByte, 0, keyValueLength);
                        start = start + 2;
                        // 具体解析keyValueByte
                        parseDeviceInfo(parserDeviceInfo, keyValueByte, keyValue);
                    }
                    // start has already passed the two header bytes, so adding the value length
                    // lands it on the next entry's key byte.
                    start = start + keyValueLength;
                }
                this.deviceInfo = parserDeviceInfo;
                new ZycxEventMessage.Builder<ParserUtil.DeviceInfo>()
                        .remark(Type.G9HeadSet.GET_DEVICE_INFO)
                        .value(parserDeviceInfo)
                        .build()
                        .post2EventBus();
                logger.d("解析设备信息", parserDeviceInfo);
                // 添加绑定设备的地址
                BtBondTask.getInstance().addDevice(parserDeviceInfo.btMacAddress, true, ConnectDeviceInfoUtils.Company.ZYCX);
                // 拿到设备地址后，更新本地缓存中的耳机地址
                SpG9Function g9FunctionList = SpManager.getG9FunctionList(App.getInstance().getCurrentDevice().getAddress());
                // After the event is posted, the classic MAC from key 6 is registered with
                // BtBondTask. The stored function-list record is looked up by the current device's
                // address; only when that record has a non-empty address is its headSetAddress
                // replaced and the record saved again.
                if (!TextUtils.isEmpty(g9FunctionList.address)) {
                    g9FunctionList.headSetAddress = parserDeviceInfo.btMacAddress;
                    SpManager.addG9FunctionList(g9FunctionList);
                }
                break;
            }
            case (byte) 0x84: { // 查询设备参数处理回调
                byte[] configByte = new byte[param_len];
                System.arraycopy(bytes, 4, configByte, 0, param_len);
                // Same count/key/length/value walk as the 0x83 branch, but each non-empty entry
                // goes to parseQueryParams and no state is cached here.
                int num = ByteDataConvertUtil.bytesToInt2(configByte, 0, 1);
                int start = 1;
                for (int i = 0; i < num; i++) {
                    // 每个条目的配置，单独切割出来
                    if (!hasBytes(configByte, start, 2)) {
                        break;
                    }
                    int keyValue = ByteDataConvertUtil.bytesToInt2(configByte, start, 1);
                    int keyValueLength = ByteDataConvertUtil.bytesToInt2(configByte, start + 1, 1);
                    if (!hasBytes(configByte, start + 2, keyValueLength)) {
                        break;
                    }
                    byte[] keyValueByte = new byte[keyValueLength];
                    if (keyValueLength == 0) {
                        start = start + 2;
                    } else {
                        System.arraycopy(configByte, start + 2, keyValueByte, 0, keyValueLength);
                        start = start + 2;
                        // 具体解析keyValueByte
                        parseQueryParams(keyValueByte, keyValue);
                    }
                    start = start + keyValueLength;
                }
                break;
            }
            case (byte) 0x85: { // 设置参数处理回调
                byte[] setByte = new byte[param_len];
                System.arraycopy(bytes, 4, setByte, 0, param_len);
                // Unlike the other lists, the entries here are fixed two-byte pairs: a parameter
                // index, then a status. Example payload 02 00 00 05 01: index 0 with status 0 is a
                // success for QueryParam ordinal 0, and index 5 with status 1 is a failure for
                // ordinal 5.
                int num = ByteDataConvertUtil.bytesToInt2(setByte, 0, 1);
                for (int i = 0; i < num; i++) {
                    // 每个条目的配置，单独切割出来
                    if (!hasBytes(setByte, i * 2 + 1, 2)) {
                        break;
                    }
                    int queryParam = ByteDataConvertUtil.bytesToInt2(setByte, i * 2 + 1, 1);
                    int status = ByteDataConvertUtil.bytesToInt2(setByte, i * 2 + 2, 1);
                    // The index is an ordinal into QueryParam.values(), so reordering that enum
                    // changes which parameter each reply is reported for.
                    ZYCXHeadsetCmdWrapper.QueryParam[] queryParams = ZYCXHeadsetCmdWrapper.QueryParam.values();
                    // An index past the end of the enum is logged and skipped. The remaining pairs
                    // are still processed.
                    if (queryParam < 0 || queryParam >= queryParams.length) {
                        logger.d("设置参数回调", queryParam);
                        continue;
                    }
                    // 0表示成功
                    boolean success = status == 0;
                    // One event is posted per pair, so a reply covering three parameters yields
                    // three SET_PARAMS_RESULT events.
                    Result result = new Result();
                    result.queryParam = queryParams[queryParam];
                    result.success = success;
                    new ZycxEventMessage.Builder<Result>()
                            .remark(Type.G9HeadSet.SET_PARAMS_RESULT)
                            .value(result)
                            .build()
                            .post2EventBus();
                    logger.d("设置参数回调", result);
                }
                break;
            }
            case (byte) 0x86: { //设备控制处理回调
                byte[] controlByte = new byte[param_len];
                System.arraycopy(bytes, 4, controlByte, 0, param_len);
                // Needs at least the command index and the status byte; a shorter payload produces
                // no event.
                if (controlByte.length < 2) {
                    break;
                }
                int cmdType = ByteDataConvertUtil.bytesToInt2(controlByte, 0, 1);
                int status = ByteDataConvertUtil.bytesToInt2(controlByte, 1, 1);
                // Same ordinal mapping as the 0x85 branch, here against DeviceControllerEnum. An
                // unknown index ends the case without an event.
                DeviceControllerUtil.DeviceControllerEnum[] controllers = DeviceControllerUtil.DeviceControllerEnum.values();
                if (cmdType < 0 || cmdType >= controllers.length) {
                    logger.d("设备控制回调", cmdType);
                    break;
                }
                // 0表示成功
                boolean success = status == 0;
                ControlResult result = new ControlResult();
                result.controller = controllers[cmdType];
                result.success = success;
                new ZycxEventMessage.Builder<ControlResult>()
                        .remark(Type.G9HeadSet.DEVICE_CONTROLLER)
                        .value(result)
                        .build()
                        .post2EventBus();
                logger.d("设备控制回调", result);
                break;
            }
            case (byte) 0x87: { // 查询设备状态处理回调
                byte[] stateByte = new byte[param_len];
                System.arraycopy(bytes, 4, stateByte, 0, param_len);
                if (stateByte.length < 2) {
                    break;
                }
                int cmdType = ByteDataConvertUtil.bytesToInt2(stateByte, 0, 1);
                int isSuccess = ByteDataConvertUtil.bytesToInt2(stateByte, 1, 1);
                // In this branch a second byte of 0 ends the case with no event, so state values
                // are read only when that byte is non-zero. At least one value byte must then
                // follow.
                if (isSuccess == 0) {
                    break;
                }
                if (stateByte.length < 3) {
                    break;
                }
                // Only state types 0, 1 and 4 are decoded. Any other type is accepted and ignored.
                switch (cmdType) {
                    case 0: { //查询电池电量返回
                        // The battery state needs two value bytes, at offsets 2 and 3, and it
                        // replaces the cached battery field.
                        if (stateByte.length < 4) {
                            break;
                        }
                        battery = new ParserUtil.Battery();
                        battery.leftBattery = ByteDataConvertUtil.bytesToInt2(stateByte, 2, 1);
                        battery.rightBattery = ByteDataConvertUtil.bytesToInt2(stateByte, 3, 1);
                        new ZycxEventMessage.Builder<ParserUtil.Battery>()
                                .remark(Type.G9HeadSet.HEADSET_BATTERY_COUPLE)
                                .value(battery)
                                .build()
                                .post2EventBus();
                        break;
                    }
                    case 1: //查询播放暂停状态返回
                        // The posted value is true when the state byte is 0 and false for any
                        // other value.
                        boolean isPlay = ByteDataConvertUtil.bytesToInt2(stateByte, 2, 1) == 0;
                        new ZycxEventMessage.Builder<Boolean>()
                                .remark(Type.G9HeadSet.MUSIC_STATE)
                                .value(isPlay)
                                .build()
                                .post2EventBus();
                        break;
                    case 4: //查询经典蓝牙连接状态返回
                        // The posted value is true only for a state byte of exactly 1.
                        boolean isConnect = ByteDataConvertUtil.bytesToInt2(stateByte, 2, 1) == 1;
                        logger.d("经典蓝牙连接状态:", isConnect);
                        new ZycxEventMessage.Builder<Boolean>()
                                .remark(Type.G9HeadSet.BT_CONNECT_STATE)
                                .value(isConnect)
                                .build()
                                .post2EventBus();
                        break;
                }
                break;
            }
            case (byte) 0x88: {// 参数上报处理回调
                byte[] configByte = new byte[param_len];
                System.arraycopy(bytes, 4, configByte, 0, param_len);
                // Same walk as the 0x83 and 0x84 branches, feeding parseUploadParams. Zero-length
                // entries are skipped here as well, so that method's own empty check only matters
                // for other callers.
                int num = ByteDataConvertUtil.bytesToInt2(configByte, 0, 1);
                int start = 1;
                for (int i = 0; i < num; i++) {
                    // 每个条目的配置，单独切割出来
                    if (!hasBytes(configByte, start, 2)) {
                        break;
                    }
                    int keyValue = ByteDataConvertUtil.bytesToInt2(configByte, start, 1);
                    int keyValueLength = ByteDataConvertUtil.bytesToInt2(configByte, start + 1, 1);
                    if (!hasBytes(configByte, start + 2, keyValueLength)) {
                        break;
                    }
                    byte[] keyValueByte = new byte[keyValueLength];
                    if (keyValueLength == 0) {
                        start = start + 2;
                    } else {
                        System.arraycopy(configByte, start + 2, keyValueByte, 0, keyValueLength);
                        start = start + 2;
                        // 具体解析keyValueByte
                        parseUploadParams(keyValueByte, keyValue);
                    }
                    start = start + keyValueLength;
                }
                break;
            }
        }
        // Reached by every frame that passed the header checks, whether or not its command was
        // recognised or its payload fully parsed.
        return true;
    }



    // 查询设备参数，分发给各个模块
    private void parseQueryParams(byte[] keyValueByte, int keyValue) {
        // Key numbers differ from parseUploadParams for the same setting: EQ is key 1 here and 14
        // there, and the key settings are 0 here and 16 there. Keys without a case, such as 2, are
        // ignored. Every case except 14 reads only value byte 0, which the caller guarantees
        // exists.
        switch (keyValue) {
            case 0: {
                // The first byte is the record count. Three-byte records follow it: the side, the
                // raw key-event byte and the raw key-function byte.
                int length = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);

                HashMap<Integer, BeiSiDataHandler.KeyEventSetting> keyEventList = new HashMap<>();
                // The map starts from a default table, chosen by the record count: more than 8
                // records selects debugX9, otherwise debug802G. A record merges into the default
                // whose key event has its raw key-event byte (ZycxParser value, as decoded below);
                // otherwise it adds a new entry.
                for (BeiSiDataHandler.KeyEventSetting keyEventSetting : length > 8 ? BeiSiDataHandler.KeyEventSetting.debugX9() : BeiSiDataHandler.KeyEventSetting.debug802G()) {
                    keyEventList.put(KeyEvent.ZycxParser.getValueByKey(keyEventSetting.keyEvent), keyEventSetting);
                }
                // Example payload 02 00 01 03 01 01 04 holds two records for key-event byte 1.
                // Side 0 sets left from function byte 3, side 1 sets right from function byte 4,
                // and both land on the same map entry.
                for (int i = 0; i < length; i++) {
                    int start = 1 + (3 * i);
                    // A payload shorter than the count claims ends the loop early. The records
                    // read so far, together with the defaults, are still posted.
                    if (!hasBytes(keyValueByte, start, 3)) {
                        break;
                    }
                    int side = ByteDataConvertUtil.bytesToInt2(keyValueByte, start, 1);
                    int keyEvent = ByteDataConvertUtil.bytesToInt2(keyValueByte, start + 1, 1);
                    BeiSiDataHandler.KeyEventSetting keyEventSetting = keyEventList.get(keyEvent);
                    // A key-event byte that is not among the defaults gets a fresh setting. The
                    // side not named by any record keeps the fresh setting's default.
                    if (keyEventSetting == null) {
                        keyEventSetting = new BeiSiDataHandler.KeyEventSetting();
                        keyEventList.put(keyEvent, keyEventSetting);
                    }
                    keyEventSetting.keyEvent = KeyEvent.ZycxParser.getKeyByValue(keyEvent);
                    int keyFunction = ByteDataConvertUtil.bytesToInt2(keyValueByte, start + 2, 1);
                    // Any side value other than 0 is treated as the right side.
                    if (side == 0) {
                        keyEventSetting.left = KeyFunction.ZycxParser.getKeyByValue(keyFunction);
                    } else {
                        keyEventSetting.right = KeyFunction.ZycxParser.getKeyByValue(keyFunction);
                    }
                }
                // The list follows HashMap iteration order, not the record order or the order of
                // the defaults table.
                ArrayList<BeiSiDataHandler.KeyEventSetting> objects = new ArrayList<>(keyEventList.values());
                logger.d("自定义按键：", objects);
                new ZycxEventMessage.Builder<ArrayList<BeiSiDataHandler.KeyEventSetting>>()
                        .remark(Type.G9HeadSet.GET_KEY_SETTING)
                        .value(objects)
                        .build()
                        .post2EventBus();
                break;
            }
            case 1: {
                int eq = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                // Converted through EQType.getEQType and posted under GET_EQ_TYPE, the same event
                // type as upload key 14.
                ParserUtil.EQType eqType = ParserUtil.EQType.getEQType(eq);
                new ZycxEventMessage.Builder<ParserUtil.EQType>()
                        .remark(Type.G9HeadSet.GET_EQ_TYPE)
                        .value(eqType)
                        .build()
                        .post2EventBus();
                logger.d("eq类型：", eqType);
                break;
            }
            case 3: {
                int exa = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                ParserUtil.ExaMode exaMode = ParserUtil.ExaMode.getExaMode(exa);
                new ZycxEventMessage.Builder<ParserUtil.ExaMode>()
                        .remark(Type.G9HeadSet.GET_EXA_MODE)
                        .value(exaMode)
                        .build()
                        .post2EventBus();
                logger.d("环境音：", exaMode);
                break;
            }
            case 4: {
                int panoramicSoundValue = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                PanoramicSound panoramicSound = PanoramicSound.getPanoramicSound(panoramicSoundValue);
                new ZycxEventMessage.Builder<PanoramicSound>()
                        .remark(Type.G9HeadSet.GET_PANORAMIC_SOUND)
                        .value(panoramicSound)
                        .build()
                        .post2EventBus();
                logger.d("空间音效：", panoramicSound);
                break;
            }
            case 5: {
                // For this key and each of the following on/off keys, only a value byte of exactly
                // 1 posts true; 0 and any other value post false.
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.IN_EAR_ENABLE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("入耳感知：", isOpen);
                break;
            }
            case 6: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.FAST_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("极速模式：", isOpen);
                break;
            }
            case 7: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.WIND_NOISE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("抗风噪模式：", isOpen);
                break;
            }
            case 8: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.BASS_UP)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("低音增强模式：", isOpen);
                break;
            }
            case 9: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.LOW_FREQUENCY)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("低频增强模式：", isOpen);
                break;
            }
            case 10: { // 对联模式
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.COUPLET_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("对联模式：", isOpen);
                break;
            }
            case 11: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.DESKTOP_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("桌面模式：", isOpen);
                break;
            }
            case 12: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.SHAKE_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                logger.d("摇一摇切歌模式：", isOpen);
                break;
            }
            case 13: {
                // A single value byte, posted unconverted as an Integer under HEADSET_BATTERY.
                int headsetBattery = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                new ZycxEventMessage.Builder<Integer>()
                        .remark(Type.G9HeadSet.HEADSET_BATTERY)
                        .value(headsetBattery)
                        .build()
                        .post2EventBus();
                logger.d("耳机音量：", headsetBattery);
                break;
            }
            case 14: {
                // Two bytes are needed, for left and right. A one-byte value is ignored and the
                // cached battery is kept.
                if (keyValueByte.length < 2) {
                    break;
                }
                battery = new ParserUtil.Battery();
                battery.leftBattery = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                battery.rightBattery = ByteDataConvertUtil.bytesToInt2(keyValueByte, 1, 1);
                new ZycxEventMessage.Builder<ParserUtil.Battery>()
                        .remark(Type.G9HeadSet.HEADSET_BATTERY_COUPLE)
                        .value(battery)
                        .build()
                        .post2EventBus();
                logger.d("耳机电量：", battery);
                break;
            }
            case 15: {
                int type = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                SpatialSoundMode spatialSoundMode = SpatialSoundMode.getSpatialSoundMode(type);
                // The second constructor argument is false here and true in parseUploadParams for
                // the same mode. It is the only field that differs between a queried value and a
                // reported one.
                SpatialSoundModeUploadData object = new SpatialSoundModeUploadData(spatialSoundMode, false);
                new ZycxEventMessage.Builder<SpatialSoundModeUploadData>()
                        .remark(Type.G9HeadSet.SPATIAL_SOUND_MODE)
                        .value(object)
                        .build()
                        .post2EventBus();
                logger.d("音效模式：", spatialSoundMode);
                break;
            }
            case 16: { // 信号模式
                int type = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                SignMode signMode = SignMode.getSignMode(type);
                // As with the sound mode above, the flag is false for query replies and true for
                // reports.
                SignModeUploadData object = new SignModeUploadData(signMode, false);
                new ZycxEventMessage.Builder<SignModeUploadData>()
                        .remark(Type.G9HeadSet.SIGN_MODE)
                        .value(object)
                        .build()
                        .post2EventBus();
                logger.d("信号模式：", signMode);
                break;
            }
        }
    }
    /**
     * A non-static inner class, so each instance holds a reference to the handler. The defaults of
     * CUSTOM_KEY_EVENT and false are overwritten for every event posted from the 0x85 branch.
     */
    public class Result {
        public ZYCXHeadsetCmdWrapper.QueryParam queryParam = ZYCXHeadsetCmdWrapper.QueryParam.CUSTOM_KEY_EVENT;
        public boolean success = false;

        @Override
        public String toString() {
            return "Result{" +
                    "queryParam=" + queryParam +
                    ", success=" + success +
                    '}';
        }
    }

    /**
     * Outcome of one 0x86 reply. controller is set from the reply's ordinal index, and success is
     * true when the status byte was 0.
     */
    public class ControlResult {
        public com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset.DeviceControllerUtil.DeviceControllerEnum controller = DeviceControllerUtil.DeviceControllerEnum.DEVICE_CONTROLLER;
        public boolean success = false;

        @Override
        public String toString() {
            return "ControlResult{" +
                    "controller=" + controller +
                    ", success=" + success +
                    '}';
        }
    }

    /**
     * Fills one field of the given object per key. Keys 1 and 6 are MAC bytes formatted by
     * bytesToHexStringMac; keys 0, 2, 3, 4, 5 and 7 are UTF-8 text; other keys are ignored. A key
     * repeated within one reply overwrites its earlier value. Java requires every platform to
     * support UTF-8, so these catch blocks are not reached.
     */
    private void parseDeviceInfo(ParserUtil.DeviceInfo deviceInfo, byte[] deviceInfoByte, int keyValue) {
        switch (keyValue) {
            case 0: {
                try {
                    deviceInfo.deviceName = new String(deviceInfoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    logger.d("解析设备名称出错");
                }
                break;
            }
            case 1: {
                deviceInfo.bleMacAddress = ByteDataConvertUtil.bytesToHexStringMac(deviceInfoByte);
                break;
            }
            case 2: {
                try {
                    deviceInfo.serial = new String(deviceInfoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
                break;
            }
            case 3: {
                try {
                    deviceInfo.hardwareVersion = new String(deviceInfoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
                break;
            }
            case 4: {
                try {
                    deviceInfo.softwareVersion = new String(deviceInfoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
                break;
            }
            case 5: {
                try {
                    deviceInfo.bleName = new String(deviceInfoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
                break;
            }
            case 6: {
                deviceInfo.btMacAddress = ByteDataConvertUtil.bytesToHexStringMac(deviceInfoByte);
                break;
            }
            case 7: {
                try {
                    deviceInfo.btName = new String(deviceInfoByte, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
                break;
            }
        }
    }


    /**
     * Decodes one entry of a 0x88 report sent by the device. Its keys are numbered independently
     * of parseQueryParams. It returns at once on an empty value, because every case reads byte 0.
     * Keys 18 and any key above 20 have no case and are ignored.
     */
    public void parseUploadParams(byte[] keyValueByte, int keyValue) {
        if (keyValueByte.length == 0) {
            return;
        }
        switch (keyValue) {
            case 0: {
                // Needs two bytes, left then right, and replaces the cached battery exactly as the
                // 0x87 battery state does.
                if (keyValueByte.length < 2) {
                    break;
                }
                battery = new ParserUtil.Battery();
                battery.leftBattery = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                battery.rightBattery = ByteDataConvertUtil.bytesToInt2(keyValueByte, 1, 1);
                new ZycxEventMessage.Builder<ParserUtil.Battery>()
                        .remark(Type.G9HeadSet.HEADSET_BATTERY_COUPLE)
                        .value(battery)
                        .build()
                        .post2EventBus();
                break;
            }
            case 1: {
                // 第0位为左耳，第1位为右耳
                boolean leftIsFindDevice = ByteDataConvertUtil.getBit(keyValueByte[0], 0) == 1;
                boolean rightIsFindDevice = ByteDataConvertUtil.getBit(keyValueByte[0], 1) == 1;
                // Both sides are always posted as separate events, left first, even when only one
                // bit is set.
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.LEFT_FIND_DEVICE)
                        .value(leftIsFindDevice)
                        .build()
                        .post2EventBus();
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.RIGHT_FIND_DEVICE)
                        .value(rightIsFindDevice)
                        .build()
                        .post2EventBus();
                break;
            }
            case 2: {
                // True when the byte is 0. This is the opposite of the on/off keys below, where 1
                // means true.
                boolean isConnect = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 0;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.PHONE_CONTROL)
                        .value(isConnect)
                        .build()
                        .post2EventBus();
                break;
            }
            case 3: {
                // Uses the same 0-means-true rule as 0x87 state type 1, under the same MUSIC_STATE
                // event.
                boolean isPlay = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 0;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.MUSIC_STATE)
                        .value(isPlay)
                        .build()
                        .post2EventBus();
                break;
            }
            case 4: {
                // Same conversion and event type as query key 3, so subscribers receive queried
                // and reported values through one path.
                ParserUtil.ExaMode exaMode = ParserUtil.ExaMode.getExaMode(ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1));
                new ZycxEventMessage.Builder<ParserUtil.ExaMode>()
                        .remark(Type.G9HeadSet.GET_EXA_MODE)
                        .value(exaMode)
                        .build()
                        .post2EventBus();
                break;
            }
            case 5: {
                PanoramicSound panoramicSound = PanoramicSound.getPanoramicSound(ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1));
                new ZycxEventMessage.Builder<PanoramicSound>()
                        .remark(Type.G9HeadSet.GET_PANORAMIC_SOUND)
                        .value(panoramicSound)
                        .build()
                        .post2EventBus();
                break;
            }
            case 6: {
                // Keys 6 to 13 are on/off values: only a byte of exactly 1 posts true. They use
                // the same event types as query keys 5 to 12.
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.IN_EAR_ENABLE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 7: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.FAST_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 8: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.WIND_NOISE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 9: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.BASS_UP)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 10: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.LOW_FREQUENCY)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 11: { // 对联模式
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.COUPLET_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 12: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.DESKTOP_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 13: {
                boolean isOpen = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.SHAKE_MODE)
                        .value(isOpen)
                        .build()
                        .post2EventBus();
                break;
            }
            case 14: {
                // EQ arrives under key 14 here but under key 1 in query replies. The conversion
                // and the event type are the same.
                int eq = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                ParserUtil.EQType eqType = ParserUtil.EQType.getEQType(eq);
                new ZycxEventMessage.Builder<ParserUtil.EQType>()
                        .remark(Type.G9HeadSet.GET_EQ_TYPE)
                        .value(eqType)
                        .build()
                        .post2EventBus();
                break;
            }
            case 15: {
                // Single-byte value posted as an Integer, matching query key 13.
                int headsetBattery = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                new ZycxEventMessage.Builder<Integer>()
                        .remark(Type.G9HeadSet.HEADSET_BATTERY)
                        .value(headsetBattery)
                        .build()
                        .post2EventBus();
                break;
            }
            case 16: {
                // Decoded exactly like query key 0: a count byte, the defaults chosen by a count
                // above 8, and three-byte records merged by key-event byte. The worked example
                // there applies unchanged; only the log line is absent.
                int length = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);

                HashMap<Integer, BeiSiDataHandler.KeyEventSetting> keyEventList = new HashMap<>();
                for (BeiSiDataHandler.KeyEventSetting keyEventSetting : length > 8 ? BeiSiDataHandler.KeyEventSetting.debugX9() : BeiSiDataHandler.KeyEventSetting.debug802G()) {
                    keyEventList.put(KeyEvent.ZycxParser.getValueByKey(keyEventSetting.keyEvent), keyEventSetting);
                }
                for (int i = 0; i < length; i++) {
                    int start = 1 + (3 * i);
                    if (!hasBytes(keyValueByte, start, 3)) {
                        break;
                    }
                    int side = ByteDataConvertUtil.bytesToInt2(keyValueByte, start, 1);
                    int keyEvent = ByteDataConvertUtil.bytesToInt2(keyValueByte, start + 1, 1);
                    BeiSiDataHandler.KeyEventSetting keyEventSetting = keyEventList.get(keyEvent);
                    if (keyEventSetting == null) {
                        keyEventSetting = new BeiSiDataHandler.KeyEventSetting();
                        keyEventList.put(keyEvent, keyEventSetting);
                    }
                    keyEventSetting.keyEvent = KeyEvent.ZycxParser.getKeyByValue(keyEvent);
                    int keyFunction = ByteDataConvertUtil.bytesToInt2(keyValueByte, start + 2, 1);
                    if (side == 0) {
                        keyEventSetting.left = KeyFunction.ZycxParser.getKeyByValue(keyFunction);
                    } else {
                        keyEventSetting.right = KeyFunction.ZycxParser.getKeyByValue(keyFunction);
                    }
                }
                ArrayList<BeiSiDataHandler.KeyEventSetting> objects = new ArrayList<>(keyEventList.values());
                new ZycxEventMessage.Builder<ArrayList<BeiSiDataHandler.KeyEventSetting>>()
                        .remark(Type.G9HeadSet.GET_KEY_SETTING)
                        .value(objects)
                        .build()
                        .post2EventBus();
                break;
            }
            case 17: {
                // True only for a byte of exactly 1, the same rule and event as 0x87 state type 4.
                boolean isConnect = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1) == 1;
                logger.d("经典蓝牙连接状态:", isConnect);
                new ZycxEventMessage.Builder<Boolean>()
                        .remark(Type.G9HeadSet.BT_CONNECT_STATE)
                        .value(isConnect)
                        .build()
                        .post2EventBus();
                break;
            }
            case 19: {
                int type = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                SpatialSoundMode spatialSoundMode = SpatialSoundMode.getSpatialSoundMode(type);
                // The flag is true here, marking a value reported by the device rather than one
                // queried.
                SpatialSoundModeUploadData object = new SpatialSoundModeUploadData(spatialSoundMode, true);
                new ZycxEventMessage.Builder<SpatialSoundModeUploadData>()
                        .remark(Type.G9HeadSet.SPATIAL_SOUND_MODE)
                        .value(object)
                        .build()
                        .post2EventBus();
                logger.d("音效模式：", spatialSoundMode);
                break;
            }
            case 20: {
                int type = ByteDataConvertUtil.bytesToInt2(keyValueByte, 0, 1);
                SignMode signMode = SignMode.getSignMode(type);
                // The flag is true, as for the sound mode above.
                SignModeUploadData object = new SignModeUploadData(signMode, true);
                new ZycxEventMessage.Builder<SignModeUploadData>()
                        .remark(Type.G9HeadSet.SIGN_MODE)
                        .value(object)
                        .build()
                        .post2EventBus();
                logger.d("信号模式：", signMode);
                break;
            }
        }
    }



    /**
     * True when count bytes starting at offset lie inside data. A count of 0 at offset equal to
     * the length passes, which is how a zero-length last entry is accepted. Null data or a
     * negative offset or count gives false.
     */
    private static boolean hasBytes(byte[] data, int offset, int count) {
        return data != null && offset >= 0 && count >= 0 && offset + count <= data.length;
    }

    public void clear() {}
}

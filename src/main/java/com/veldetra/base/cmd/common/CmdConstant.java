/*
 * Numeric codes that name each device command, plus byte values used as keys or parameters inside
 * those commands. The int codes fall into ranges: 0 to 9 for device information, 100 to 175 for
 * reading and writing settings, 200 to 204 for data sync and 301 to 304 for system actions. The
 * nested Multi interface holds 1001 to 1008 for commands sent as several packets, with
 * DEFAULT_START_LENGTH at 1000. All fields are implicitly public static final, and Multi is
 * implicitly a public static member interface.
 */
package com.veldetra.base.cmd.common;

/**
 * Byte values repeat across groups: 0 serves KEY_START, KEY_FAIL and KEY_MEASURE_HR, 1 serves
 * KEY_STOP, KEY_SUCCESS and KEY_MEASURE_BP, and 0x18, 0x19 and 0x20 each serve two keys. A raw key
 * byte therefore only has meaning together with its command. Get and set codes follow no fixed
 * order: SET_DRINK_REMIND is 156 and GET_DRINK_REMIND 157, while GET_TARGET is 120 and SET_TARGET
 * 121. Multi.SET_SMART_CLOCK (1001) also differs from the outer SET_SMART_CLOCK (117), so qualify
 * the nested names.
 */
public interface CmdConstant {
    //  ************************     蓝牙指令     ************************  //
    /**
     * 设备名称
     */
    int GET_DEVICE_NAME = 0;
    /**
     * 设备的版本
     */
    int GET_FIRMWARE_VERSION = 1;
    /**
     * 序列号
     */
    int GET_SERIAL_NUMBER = 2;
    /**
     * 设备的mac地址
     */
    int GET_MAC_ADDRESS = 3;
    /**
     * 电量
     */
    int GET_BATTERY_LEVEL = 4;
    /**
     * 设置设备时间
     */
    int SET_DEVICE_TIME = 5;
    /**
     * 获取设备功能列表
     */
    int GET_FUNCTION_LIST = 6;
    /**
     * 获取所有设置  已废弃
     */
    @Deprecated
    int GET_ALL_SET = 7;
    /**
     * 设置所有  已废弃
     */
    @Deprecated
    int SET_ALL_SET = 8;
    /**
     * 获取设备信息
     */
    int GET_DEVICE_INFO = 9;
    /**
     * 设置个人信息
     */
    int SET_PERSON_INFO = 101;
    /**
     * 读取个人信息
     */
    int GET_PERSON_INFO = 100;
    /**
     * 获取时间制式
     */
    int GET_TIME_SY = 102;
    /**
     * 设置时间制式
     */
    int SET_TIME_SY = 103;
    /**
     * 获取单位制式
     */
    int GET_UNIT_SY = 104;
    /**
     * 单位制式
     */
    int SET_UNIT_SY = 105;
    /**
     * 设置天气
     */
    int SET_WEATHER = 106;


    /**
     * 进入拍照模式
     */
    int ENTER_TAKE_PHOTO = 107;
    /**
     * 寻找设备
     */
    int FIND_DEVICE = 108;
    /**
     * 抬腕亮屏
     */
    int GET_RAISE_BRIGHT_SCREEN = 109;
    /**
     * 抬腕亮屏
     */
    int SET_RAISE_BRIGHT_SCREEN = 110;
    /**
     * 背光时间
     */
    int GET_SCREEN_BRIGHT = 111;
    /**
     * 背光时间
     */
    int SET_SCREEN_BRIGHT = 112;
    /**
     * 获取本地表盘
     */
    int GET_LOCAL_DAIL = 113;
    /**
     * 设置本地表盘
     */
    int SET_LOCAL_DAIL = 115;
    /**
     * 获取智能闹铃信息
     */
    int GET_SMART_CLOCK = 116;
    /**
     * 设置智能闹铃信息
     */
    int SET_SMART_CLOCK = 117;

    /**
     * 设置设备语言
     */
    int SET_DEVICE_LANGUAGE = 119;
    /**
     * 获取设备语言
     */
    int GET_DEVICE_LANGUAGE = 118;
    /**
     * 获取运动目标
     */
    int GET_TARGET = 120;
    /**
     * 设置运动目标
     */
    int SET_TARGET = 121;

    /**
     * 获取显示方式(单方向右左)对应的是-手表佩戴
     */
    int GET_SHOW_STYLE = 122;
    /**
     * 设置显示方式(单方向右左)对应的是手表佩戴
     */
    int SET_SHOW_STYLE = 123;
    /**
     * 获取手表佩戴方式
     */
    int GET_WEAR_STYLE = 124;
    /**
     * 设置手表佩戴方式
     */
    int SET_WEAR_STYLE = 125;
    /**
     * 获取运动模式
     */
    int GET_EXERCISE_MODE = 126;
    /**
     * 开启、停止运动模式
     */
    int SET_EXERCISE_MODE = 128;
    /**
     * 单次测量
     */
    int SET_SINGLE_MEASURE = 127;
    /**
     * 设置设备模式
     */
    int SET_DEVICE_MODE = 129;
    /**
     * 获取时区
     */
    int GET_TIME_ZONE = 130;
    /**
     * 设置时区
     */
    int SET_TIME_ZONE = 131;
    /**
     * 设置手机类型
     */
    int SET_PHONE_TYPE = 132;
    /**
     * 设置手机播放状态
     */
    int SET_PLAY_STATE = 133;

    /**
     * 获取天气单位
     */
    int GET_WEATHER_UNIT = 134;
    /**
     * 设置天气单位
     */
    int SET_WEATHER_UNIT = 135;
    /**
     * 设置同步数据状态
     */
    int SET_REPORT_FLAG = 136;
    /**
     * 获取自定义表盘
     */
    int GET_CUSTOM_DAIL = 137;
    /**
     * 设置自定义表盘
     */
    int SET_CUSTOM_DAIL = 138;
    /**
     * 设置电话状态
     */
    int SET_PHONE_STATE = 139;
    /**
     * 获取自定义表盘的大小
     */
    int GET_CUSTOM_DAIL_SIZE = 140;
    /**
     * 获取久坐提醒
     */
    int GET_SEDENTARY_REMINDER = 141;
    /**
     * 设置久坐提醒
     */
    int SET_SEDENTARY_REMINDER = 142;
    /**
     * 获取丢失提醒
     */
    int GET_LOST_REMINDER = 143;
    /**
     * 设置丢失提醒
     */
    int SET_LOST_REMINDER = 144;
    /**
     * 获取免打扰模式
     */
    int GET_DND_MODE_REMINDER = 145;
    /**
     * 设置免打扰模式
     */
    int SET_DND_MODE_REMINDER = 146;
    /**
     * 获取屏幕亮屏时间
     */
    int GET_SCREEN_TIME = 147;
    /**
     * 设置屏幕亮屏时间
     */
    int SET_SCREEN_TIME = 148;


    /**
     * 获取24小时心率检测
     */
    int GET_24_HOUR_HR_MONITOR = 149;
    /**
     * 设置24小时心率监测
     */
    int SET_24_HOUR_HR_MONITOR = 150;

    /**
     * 进入、退出相机功能
     */
    int ENTER_OR_EXIT_CAMERA = 151;
    /**
     * 设置联系人
     */
    int SET_CONTACTS = 152;


    /**
     * 设置心率预警
     */
    int SET_HEART_RATE_WARNING = 153;
    /**
     * 获取心率预警
     */
    int GET_HEART_RATE_WARNING = 154;
    /**
     * 获取设备运动状态
     */
    int GET_DEVICE_SPORT_STATUS = 155;

    /**
     * 获取饮水提醒
     */
    int GET_DRINK_REMIND = 157;
    /**
     * 设置饮水提醒
     */
    int SET_DRINK_REMIND = 156;

    /**
     * 低电量提醒
     */
    int SET_LOW_BATTER_REMIND = 158;
    /**
     * 低电量提醒
     */
    int GET_LOW_BATTER_REMIND = 169;
    /**
     * 清除所有数据
     */
    int SET_CLEAR_ALL_DATA = 159;
    /**
     * 绑定设备
     */
    int SET_BIND_DEVICE = 160;
    /**
     * 解绑设备
     */
    int SET_UNBIND_DEVICE = 161;
    /**
     * 蓝牙绑定的UUID
     */
    int SET_UUID = 162;
    /**
     * 消息提醒的总开关
     */
    int SET_NOTIFICATION_ON = 163;

    /**
     * 同步运动数据到设备
     */
    int SYNC_SPORT_DATA_TO_DEVICE = 164;

    /**
     * 洗手提醒
     */
    int SET_WASH_HAND_REMIND = 166;
    /**
     * 洗手提醒
     */
    int GET_WASH_HAND_REMIND = 165;
    /**
     * 设置生理周期
     */
    int SET_PHYSIOLOGICAL = 167;
    /**
     * 获取生理周期
     */
    int GET_PHYSIOLOGICAL = 168;

    /**
     * 设置设备电池颜色
     */
    int SET_BATTERY_SHOW_COLOR = 173;
    /**
     * 获取设置设备电池颜色
     */
    int GET_BATTERY_SHOW_COLOR = 172;
    /**
     * 设置呼吸灯
     */
    int SET_LED_SETTING = 171;
    /**
     * 获取呼吸灯
     */
    int GET_LED_SETTING = 170;
    /**
     * 设置震动参数
     */
    int SET_VIBRATE_PARAMS = 175;
    /**
     * 获取震动参数
     */
    int GET_VIBRATE_PARAMS = 174;

    /**
     * 获取实时步数，睡眠，心率，运动模式等同步数据的进度
     */
    int SYNC_SYNC_PROGRESS = 200;
    /**
     * 同步计步数据
     */
    int SYNC_STEP = 201;
    /**
     * 同步睡眠数据
     */
    int SYNC_SLEEP = 202;
    /**
     * 同步心率数据
     */
    int SYNC_HR = 203;
    /**
     * 同步运动数据
     */
    int SYNC_SPORT = 204;

    /**
     * System cmd. 恢复出厂设置
     */
    int SET_RESTORE_FACTORY = 302;

    /**
     * System cmd. 震动
     */
    int SET_MOTOR_VIBRATION = 303;

    /**
     * System cmd. 关闭
     */
    int SET_SHUT_DOWN = 301;
    /**
     * System cmd. 重启
     */
    int SET_RESTART = 304;


    //  ************************     蓝牙指令状态值     ************************  //


    /**
     * 体能数据结束标志
     */
    byte KEY_STOP = 1;

    /**
     * 体能数据开始标志
     */
    byte KEY_START = 0;
    /**
     * 开启运动模式
     */
    byte KEY_EXERCISE_STATE_START = 21;
    /**
     * 暂停运动模式
     */
    byte KEY_EXERCISE_STATE_PAUSE = 23;
    /**
     * 恢复运动模式
     */
    byte KEY_EXERCISE_STATE_RESUME = 22;
    /**
     * 关闭运动模式
     */
    byte KEY_EXERCISE_STATE_EXIT = 20;


    /**
     * 测量成功
     */
    byte KEY_SUCCESS = 1;
    /**
     * 测量失败
     */
    byte KEY_FAIL = 0;
    /**
     * 测量异常
     */
    byte KEY_ERROR = 2;

    /**
     * 通话的开
     */
    byte KEY_CALL_ON = 16;
    /**
     * 通话的关
     */
    byte KEY_CALL_OFF = 9;

    /**
     * 寻找手机
     */
    byte KEY_FIND_PHONE = 3;
    /**
     * 结束寻找手机
     */
    byte KEY_FIND_PHONE_END = 19;

    /**
     * 手机拍照部分的：拍照控制
     */
    byte KEY_CAMERA_CONTROL = 4;
    /**
     * 进入手机的拍照功能
     */
    byte KEY_CAMERA_ENTER = 0x18;
    /**
     * 退出手机的拍照功能
     */
    byte KEY_CAMERA_EXIT = 0x19;

    /**
     * 音乐播放 - 打开
     */
    byte KEY_MUSIC_OPEN = 5;
    /**
     * 音乐播放 - 前一首
     */
    byte KEY_MUSIC_PREV = 6;
    /**
     * 音乐播放 - 下一首
     */
    byte KEY_MUSIC_NEXT = 7;
    /**
     * 音乐播放 - 播放或者暂停
     */
    byte KEY_MUSIC_PLAY_OR_PAUSE = 8;
    /**
     * 音乐播放 - 加音量
     */
    byte KEY_MUSIC_UP = 0x11;
    /**
     * 音乐播放 - 减音量
     */
    byte KEY_MUSIC_DOWN = 0x12;

    /**
     * 测量心率
     */
    byte KEY_MEASURE_HR = 0;
    /**
     * 测量血压
     */
    byte KEY_MEASURE_BP = 1;

    /**
     * 测量血氧
     */
    byte KEY_MEASURE_OXYGEN = 2;
    /**
     * 血糖
     */
    byte KEY_BLOOD_SUGAR = 0x20;
    /**
     * 体温
     */
    byte KEY_BODY_TEMPERATURE = 0x21;
    /**
     * 压力
     */
    byte KEY_MEASURE_PRESSURE = 0X19;
    /**
     * ECG心电
     */
    byte KEY_MEASURE_ECG = 0X18;
    /**
     * 清真找麦加指南
     */
    byte KEY_QIBLA_DIRECTION = 0x20;


    /**
     * 云
     */
    byte WEATHER_CLOUDY = 0x00;
    /**
     * 雾
     */
    byte WEATHER_FOG = 0x01;
    /**
     * 晴
     */
    byte WEATHER_SUNNY = 0x02;
    /**
     * 阴
     */
    byte WEATHER_NEGATIVE = 0x03;
    /**
     * 雪
     */
    byte WEATHER_SNOW = 0x04;
    /**
     * 雨
     */
    byte WEATHER_RAIN = 0x05;
    /**
     * 沙
     */
    byte WEATHER_SANDSTORM = 0x06;


    /**
     * 多个包的指令
     */
    interface Multi {
        /**
         * 设置电子智能闹铃
         */
        int SET_SMART_CLOCK = 1001;
        /**
         * 获取电子智能闹铃
         */
        int GET_SMART_CLOCK = 1002;
        /**
         * 设置天气信息
         */
        int SET_WEATHER_INFO = 1003;
        /**
         * 获取指定时间段内心率的数据
         */
        int GET_HR = 1004;
        /**
         * 获取指定时间内的睡眠的数据
         */
        int GET_SLEEP = 1005;
        /**
         * 获取指定时间段内的计步
         */
        int GET_STEP = 1006;
        /**
         * 获取指定时间段内的运动数据
         */
        int GET_SPORT_DATA = 1007;
        /**
         * 设置SOS联系人
         */
        int SET_SOS_CONTACT = 1008;

        /**
         * 同步数据的起始值
         */
        int DEFAULT_START_LENGTH = 1000;
    }
}

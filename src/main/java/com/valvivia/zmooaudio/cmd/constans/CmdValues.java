/*
 * Groups the integer command IDs by kind in nested interfaces whose fields are implicitly public
 * static final. The numeric ranges of the groups do not overlap, so a single integer key space,
 * such as the Integer keys used by CmdCaches, can hold IDs from every group.
 */
package com.valvivia.zmooaudio.cmd.constans;

public class CmdValues {
    /**
     * Read IDs run from 0x01 to 0x1D, that is 1 to 29 decimal, and 0x10 is not assigned.
     */
    public interface ID_READ {
        /**
         * 固件版本
         */
        int CMD_GET_FIRMWARE_VERSION = 0x01;

        /**
         * 串口版本
         */
        int CMD_GET_SERIAL_VERSION = 0x02;

        /**
         * 本机地址
         */
        int CMD_GET_DEVICE_ADDRESS = 0x03;

        /**
         * 电量
         */
        int CMD_GET_BATTERY = 0x04;

        int CMD_GET_SEDENTARY_REMINDER = 0x05;

        /**
         * 功能列表
         */
        int CMD_GET_FUNCTION_LIST = 0x06;

        /**
         * 所有设置
         */
        int CMD_GET_ALL_SET = 0x07;

        /**
         * 获取产品信息
         */
        int CMD_GET_PRODUCT_INFO = 0x08;

        int CMD_GET_PERSON_INFO = 0x09;

        /**
         * 显示时间
         */
        int CMD_GET_SCREEN_TIME = 0x0A;

        int CMD_GET_TIME_SY = 0x0B;

        /**
         * 单位获取
         */
        int CMD_GET_METRIC_SYSTEM = 0x0C;

        /**
         * 抬腕亮屏
         */
        int CMD_GET_RAISE_BRIGHT_SCREEN = 0x0D;

        /**
         * 快捷设置
         */
        int CMD_GET_GET_QUICK_VIEW = 0x0E;
        int CMD_GET_LOCAL_DAIL = 0x0F;
        int CMD_GET_DEVICE_LANGUAGE = 0x11;
        int CMD_GET_TARGET = 0x12;
        int CMD_GET_SHOW_STYLE = 0x13;
        int CMD_GET_WEAR_STYLE = 0x14;
        int CMD_GET_EXERCISE_MODE = 0x15;
        int CMD_GET_TIMEZONE = 0x16;
        int CMD_GET_WEATHER_UNIT = 0x17;
        int CMD_GET_CUSTOM_DAIL = 0x18;
        int CMD_GET_CUSTOM_DAIL_SIZE = 0x19;
        int CMD_GET_DND_MODE = 0x1A;
        int CMD_GET_HR = 0x1B;
        int CMD_GET_BT_STATE = 0x1C;

        /**
         * 0x1D, decimal 29, is the highest read ID and sits well below the setting range starting
         * at 0x64.
         */
        int CMD_GET_DRINK_WATER = 0x1D;

    }

    /**
     * Write IDs use decimal values from 1001 to 1034, above every other group, so they cannot
     * collide with read IDs.
     */
    public interface ID_WRITE {
        /*设置设备时间*/
        int CMD_SET_DEVICE_TIME = 1001;
        /*设置设备个人信息*/
        int CMD_SET_PERSON_INFO = 1003;
        /*同步时间*/
        int CMD_SET_TIME_SY = 1004;
        /*单位设置为公制*/
        int CMD_SET_METRIC_SYSTEM = 1005;
        int CMD_SET_WEATHER = 1006;
        int CMD_SET_QUICK_VIEW = 1007;
        int CMD_SET_DISPLAY_TIME = 1008;
        int CMD_SET_LOCAL_DAIL = 1009;
        int CMD_SET_SMART_CLOCK = 1010;
        /**
         * This GET-named ID belongs to the write group, with 1029 falling between
         * CMD_SET_HR_SWITCH and CMD_SET_CONTACTS.
         */
        int CMD_GET_SMART_CLOCK = 1029;
        /**
         * 1011 is not assigned; the sequence jumps from 1010 to 1012.
         */
        int CMD_SET_DEVICE_LANGUAGE = 1012;
        int CMD_SET_TARGET = 1013;
        int CMD_SET_SHOW_STYLE = 1014;
        int CMD_SET_WEAR_STYLE = 1015;
        int CMD_SET_EXERCISE_MODE = 1016;
        int CMD_SET_SINGLE_MEASURE = 1017;
        int CMD_SET_TIMEZONE = 1018;
        int CMD_SET_PLAY_STATE = 1019;
        int CMD_SET_WEATHER_UNIT = 1020;
        int CMD_SET_CUSTOM_DAIL = 1021;
        int CMD_SET_REAL_REPORT_DATA = 1022;
        int CMD_SET_LONG_SIT_REMIND = 1023;
        int CMD_SET_DND_MODE = 1024;
        int CMD_SET_MEASURE_HEART_RATE = 1025;
        int CMD_SET_MEASURE_OXYGEN = 1026;
        int CMD_SET_MEASURE_PRESSURE = 1027;
        int CMD_SET_HR_SWITCH = 1028;
        int CMD_SET_CONTACTS = 1030;
        int CMD_SET_DRINK_WATER = 1031;
        int CMD_SET_LOW_BATTERY_REMIND = 1032;
        int CMD_SET_APP_SPORT_DATA = 1033;
        int CMD_SET_SOS_CONTACT = 1034;

        /**
         * Listed last but numbered 1002, filling the gap between 1001 and 1003.
         */
        int CMD_SET_ALL_SET = 1002;
    }

    /**
     * Setting IDs are 0x64 to 0x6A, decimal 100 to 106, one higher per action.
     */
    public interface ID_SETTING {
        int CMD_ENTER_TAKE_PHOTO = 0x64;
        /**
         * 查找设备
         */
        int CMD_FIND_DEVICE = 0x65;
        /**
         * 关机
         */
        int CMD_SHUTDOWN = 0x66;
        /**
         * 恢复出厂设置
         */
        int CMD_FACTORY = 0x67;
        /**
         * 电机震动
         */
        int CMD_MOTOR_VIBRATION = 0x68;
        /**
         * 重启
         */
        int CMD_REBOOT = 0x69;
        /**
         * 退出拍照模式
         */
        int CMD_EXIT_TAKE_PHOTO = 0x6A;
    }

    /**
     * Phone IDs 0x97 and 0x98 are decimal 151 and 152.
     */
    public interface ID_PHONE {
        /**
         * 来电提醒
         */
        int CMD_CALL = 0x97;
        /**
         * 未接电话提醒
         */
        int CMD_CALL_OFF = 0x98;
    }

    /**
     * Sync IDs are decimal 200 to 206; the first three are marked deprecated.
     */
    public interface ID_SYNC {
        /**
         * 停止同步
         */
        @Deprecated
        int CMD_STOP_SYNC_DATA = 200;
        /**
         * 同步当天健康数据
         */
        @Deprecated
        int CMD_SYNC_TODAY_HEALTH_DATA = 201;
        /**
         * 同步历史健康数据
         */
        @Deprecated
        int CMD_SYNC_HISTORY_HEALTH_DATA = 202;

        /**
         * 同步当天步数数据
         */
        int CMD_SYNC_STEP = 203;

        /**
         *  同步睡眠数据
         */
        int CMD_SYNC_SLEEP = 204;
        /**
         * CMD_SYNC_HR and CMD_SYNC_SPORT continue the sync sequence at 205 and 206.
         */
        int CMD_SYNC_HR = 205;
        int CMD_SYNC_SPORT = 206;
    }

    /**
     * The message ID 0xA1 is decimal 161, between the phone and sync ranges.
     */
    public interface ID_MESSAGE {
        /**
         * 发送短信
         */
        int CMD_SEND = 0xA1;
    }
}

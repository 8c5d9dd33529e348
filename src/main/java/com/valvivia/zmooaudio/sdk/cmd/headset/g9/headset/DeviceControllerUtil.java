/*
 * Models headset control actions as byte payloads. Each nested controller class fixes a
 * function-area id and wraps one of its own Type constants, whose key becomes the action byte. The
 * ids are 0 for DeviceController, 1 for DouyinController, 2 for MusicController, 3 for
 * PhoneController and 4 for FindHeadsetController, matching the DeviceControllerEnum order.
 * getControllerId returns the area id and getValue returns the action bytes. The two
 * volume-carrying areas append a byte set through setVolume, and the find area places a left or
 * right byte before the action.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

public class DeviceControllerUtil {

/**
 * Its ordinals 0 to 4 equal the controllerId bytes that the nested controller classes pass to
 * DeviceControlValue, so the constant order must stay in step with those ids.
 */
public enum DeviceControllerEnum {
    DEVICE_CONTROLLER,
    DOUYIN,
    MUSIC,
    PHONE_cALL,
    FIND_HEADSET;


    /**
     * Linear search that returns the position of type in values(), which equals its ordinal; a
     * null argument matches nothing and yields -1.
     */
    public static int getIndex(DeviceControllerEnum type) {
        for (int i = 0; i < DeviceControllerEnum.values().length; i++) {
            if (DeviceControllerEnum.values()[i] == type) {
                return i;
            }
        }
        return -1;
    }
}

    /**
     * 设备功能区
     */
    public static class DeviceControlValue {
        /**
         * One-byte function-area id, fixed by each subclass constructor to a value from 0 to 4.
         */
        protected byte controllerId;
        /**
         * The action chosen within the area. getValue dereferences it to read the key, so it must
         * not be null.
         */
        protected QuickBind2 quickBind2;

    /*
    0x00：主设备功能区
    0x01：抖音功能区
    0x02：音乐功能区
    0x03: 通话功能区
    0x04: 查找耳机功能区
     */

        public DeviceControlValue(byte controllerId, QuickBind2  quickBind) {
            this.controllerId = controllerId;
            this.quickBind2 = quickBind;
        }

        public byte[] getControllerId() {
            return new byte[]{controllerId};
        }

        /**
         * The base payload is just the action key cut to one byte; subclasses that send extra
         * bytes override this.
         */
        public byte[] getValue() {
            return new byte[]{(byte) quickBind2.getKey()};
        }
    }


    /**
     * 主设备数据
     */
    public static class DeviceController extends DeviceControlValue {

        /**
         * Main-device actions always use area id 0, and the Type passed in becomes the action.
         */
        public DeviceController(DeviceController.Type type) {
            super((byte) 0, type);
        }

        public enum Type implements QuickBind2 {
            SHUTDOWN(0, "关机"),
            RESTART(1, ""),
            FACTORY(2, ""),
            FACTORY_SHUTDOWN(3, "");

            private int key;
            private String remark;

            Type(int key, String remark) {
                // The key passes through a byte cast, so a key above 127 would be stored negative;
                // the keys 0 to 3 here are unchanged.
                this.key = (byte) key;
                this.remark = remark;
            }

            @Override
            public int getKey() {
                return key;
            }

            @Override
            public String getRemark() {
                return remark;
            }
        }
    }




    /**
     * 抖音数据
     */
    public static class DouyinController extends DeviceControlValue {

        /**
         * Stays 0 until setVolume is called, and getValue sends it whichever action is chosen.
         */
        private int volume;

        public DouyinController(DouyinController.Type type) {
            super((byte) 1, type);
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        @Override
        public byte[] getValue() {
            // Two bytes, the action key then the volume, each cut to its low eight bits; for
            // example, VOLUME with setVolume(10) gives 05 0A.
            return new byte[]{(byte) quickBind2.getKey(), (byte) this.volume};
        }

        public enum Type implements QuickBind2 {
            START(0, "关机"),
            PAUSE(1, ""),
            NEXT(2, ""),
            PREVIOUS(3, ""),
            LIKE(4, ""),
            VOLUME(5, "");

            private int key;
            private String remark;

            Type(int key, String remark) {
                this.key = (byte) key;
                this.remark = remark;
            }

            @Override
            public int getKey() {
                return key;
            }

            @Override
            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * 音乐功能区
     */
    public static class MusicController extends DeviceControlValue {

        private int volume;

        /**
         * Music actions use area id 2. Their key set differs from DouyinController's, with VOLUME
         * at 4 instead of 5.
         */
        public MusicController(MusicController.Type type) {
            super((byte) 2, type);
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        @Override
        public byte[] getValue() {
            // Same key-then-volume layout as DouyinController; for example, VOLUME with
            // setVolume(10) gives 04 0A.
            return new byte[]{(byte) quickBind2.getKey(), (byte) this.volume};
        }

        public enum Type implements QuickBind2 {
            START(0, "关机"),
            PAUSE(1, ""),
            NEXT(2, ""),
            PREVIOUS(3, ""),
            VOLUME(4, "");

            private int key;
            private String remark;

            Type(int key, String remark) {
                this.key = (byte) key;
                this.remark = remark;
            }

            @Override
            public int getKey() {
                return key;
            }

            @Override
            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * 通话功能区数据
     */
    public static class PhoneController extends DeviceControlValue {

        /**
         * Call actions use area id 3 and send one key byte through the inherited getValue: 0 for
         * REJECT_CALL and 1 for ACCEPT_CALL.
         */
        public PhoneController(PhoneController.Type type) {
            super((byte) 3, type);
        }

        public enum Type implements QuickBind2 {
            REJECT_CALL(0, ""),
            ACCEPT_CALL(1, "");

            private int key;
            private String remark;

            Type(int key, String remark) {
                this.key = (byte) key;
                this.remark = remark;
            }

            @Override
            public int getKey() {
                return key;
            }

            @Override
            public String getRemark() {
                return remark;
            }
        }
    }


    /**
     * 查找耳机功能区
     */
    public static class FindHeadsetController extends DeviceControlValue {
        private boolean isLeft;

        public FindHeadsetController(FindHeadsetController.Type type, boolean isLeft) {
            // Area id 4. The side flag is stored separately because the payload needs it ahead of
            // the action key.
            super((byte) 4, type);
            this.isLeft = isLeft;
        }

        @Override
        public byte[] getValue() {
            // The side byte comes first, the reverse of the key-first order in the other areas: a
            // left START gives 00 00 and a right END gives 01 01.
            return new byte[]{(byte) (isLeft ? 0x00 : 0x01),  (byte)quickBind2.getKey()};
        }

        public enum Type implements QuickBind2 {
            START(0, ""),
            END(1, "");

            private int key;
            private String remark;

            Type(int key, String remark) {
                this.key = (byte) key;
                this.remark = remark;
            }

            @Override
            public int getKey() {
                return key;
            }

            @Override
            public String getRemark() {
                return remark;
            }
        }
    }

}

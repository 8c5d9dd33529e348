/*
 * Decodes a device's capability report from a byte array into a FunctionList, and declares plain
 * holders for device info, time, firmware upgrade, contacts and weather. parseFunctionList reads a
 * length-prefixed bitmap whose set bits map to Function constants by ordinal. It then reads a
 * count of type-length-value extension records and sends each one to a per-type parser. Those
 * parsers fill the message and language lists or mutate the Expand objects that the same
 * FunctionList created up front. One FunctionList instance is threaded through every step, so all
 * parsers write into shared state and never return values.
 */
package com.valvivia.zmooaudio.manager.handler.g9.cang;

import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.bean.constans.MessageEnum;
import com.veldetra.base.bean.constans.MusicTypeEnum;
import com.veldetra.base.bean.constans.PlatformTypeEnum;
import com.veldetra.base.bean.constans.WatchStyleEnum;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stateless decoder plus the value classes it and its callers exchange; every method is static, so
 * no instance is needed.
 */
public class ParserUtil {
	/**
	 * 解析设备支持哪些信息
	 */
	public static FunctionList parseFunctionList(byte[] data) {
		// The result is built before any check, so null or empty input yields an empty
		// FunctionList whose Expand objects still hold their defaults, never null.
		FunctionList functionList = new FunctionList();
		if (data == null || data.length < 1) {
			return functionList;
		}
		// The first byte declares the bitmap length, which is clamped to the bytes actually
		// following it and floored at 0. Example: a 5-byte array whose first byte is 10 gives
		// min(10, 4) = 4, so only bytes 1 to 4 are copied.
		int functionDataLength = Math.max(0, Math.min(ByteDataConvertUtil.bytesToInt2(data, 0, 1), data.length - 1));
		byte[] functionData = new byte[functionDataLength];
		System.arraycopy(data, 1, functionData, 0, functionDataLength);

		//解析功能支持情况
		parseFunctionSupport(functionData, functionList);

		// The extension section needs at least its count byte at offset functionDataLength + 1.
		// With a 4-byte bitmap, a 5-byte array fails 5 < 6 and returns only the bitmap result.
		if (data.length < functionDataLength + 2) {
			return functionList;
		}
		//解析支持功能列表扩展
		int functionExpView = ByteDataConvertUtil.bytesToInt2(data, functionDataLength + 1, 1);
		// The 2 covers the leading length byte and the extension count byte. Example: 12 bytes
		// with a 4-byte bitmap leave 12 - 4 - 2 = 6 bytes of records starting at offset 6.
		int lastDataLength = data.length - functionDataLength - 2;
		byte[] functionExpandData = new byte[lastDataLength];
		System.arraycopy(data, functionDataLength + 2, functionExpandData, 0, lastDataLength);
		parseFunctionExpandSupport(functionExpView, functionExpandData, functionList);

		return functionList;
	}

	/**
	 * 解析功能支持情况
	 */
	private static void parseFunctionSupport(byte[] data, FunctionList functionList) {
		// Bit position is the Function ordinal: byte index * 8 + bit. Example: bit 3 of byte 1
		// gives 11, which is CUSTOM_DIAL. Set bits beyond the enum's size are skipped rather than
		// failing.
		Function[] functions = Function.values();
		int functionCount = functions.length;

		for (int index = 0; index < data.length; index++) {
			byte value = data[index];
			for (int bit = 0; bit < 8; bit++) {
				boolean f = ByteDataConvertUtil.getBit(value, bit) == 1;
				int functionIndex = index * 8 + bit;
				if (f && functionIndex < functionCount) {
					functionList.addSupportFunction(functions[functionIndex]);
				}
			}
		}
	}

	/**
	 * 一部分功能需要单独获取支持列表，比如语言，消息列表，表盘
	 */
	private static void parseFunctionExpandSupport(int functionExpView, byte[] data, FunctionList functionList) {
		// writeIndex is the read cursor. Each record is a type byte, a length byte, then that many
		// payload bytes. Example: [1, 2, AA, BB, 6, 1, 03] yields type 1 with payload AA BB, then
		// type 6 with payload 03, and ends with the cursor at 7.
		int writeIndex = 0;
		for (int i = 0; i < functionExpView; i++) {
			// Fewer than two bytes cannot hold a record header, so the loop stops even if
			// functionExpView promised more records.
			if (writeIndex + 2 > data.length) {
				break;
			}
			int type = ByteDataConvertUtil.bytesToInt2(data, writeIndex, 1);
			int length = ByteDataConvertUtil.bytesToInt2(data, writeIndex + 1, 1);
			writeIndex += 2;
			// A declared length that runs past the buffer stops the loop, so a truncated record
			// and every record after it are dropped, not partly read.
			if (length < 0 || length > data.length - writeIndex) {
				break;
			}

			byte[] functionData = new byte[length];
			System.arraycopy(data, writeIndex, functionData, 0, length);
			parseFunctionList(type, functionData, functionList);
			writeIndex += length;
		}
	}

	/**
	 * Types 0, 1 and 9 are bitmaps decoded like the main one. The other types are fixed fields
	 * that are written only when the payload reaches a minimum size; a shorter payload leaves the
	 * defaults untouched. Unknown types match no case and are ignored. Bitmap entries are
	 * appended, so a repeated record adds duplicates.
	 */
	private static void parseFunctionList(int type, byte[] data, FunctionList functionList) {
		switch (type) {
			case 0://支持的通知列表
				// Same ordinal scheme as the main bitmap, but indexed into MessageEnum, so that
				// enum's order must match the device's bit layout.
				MessageEnum[] messageEnums = MessageEnum.values();
				int count = messageEnums.length;

				for (int index = 0; index < data.length; index++) {
					byte value = data[index];
					for (int bit = 0; bit < 8; bit++) {
						boolean f = ByteDataConvertUtil.getBit(value, bit) == 1;
						int functionIndex = index * 8 + bit;
						if (f && functionIndex < count) {
							functionList.addMessageEnum(messageEnums[functionIndex]);
						}
					}
				}
				break;
			case 1://支持的语言列表
				// Bits index LanguageEnum ordinals the same way, with the same dependence on that
				// enum's order.
				LanguageEnum[] languageEnums = LanguageEnum.values();
				int languageCount = languageEnums.length;

				for (int index = 0; index < data.length; index++) {
					byte value = data[index];
					for (int bit = 0; bit < 8; bit++) {
						boolean f = ByteDataConvertUtil.getBit(value, bit) == 1;
						int functionIndex = index * 8 + bit;
						if (f && functionIndex < languageCount) {
							functionList.addLanguageEnum(languageEnums[functionIndex]);
						}
					}
				}
				break;
            case 2:
                // Type 2 uses byte 0 as the alarm limit and byte 1 as an edit flag; only the value
                // 1 means true.
                if (data.length < 2) {
                    break;
                }
                SmartClockExpand smartClockExpand = functionList.getSmartClockExpand();
                smartClockExpand.maxCount = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                smartClockExpand.supportEdit = ByteDataConvertUtil.bytesToInt2(data, 1, 1) == 1;
                break;
            case 3:
                // Type 3 holds four single bytes in the order level, maximum, minimum, interval.
                if (data.length < 4) {
                    break;
                }
                BackLightExpand backLightExpand = functionList.getBackLightExpand();
                backLightExpand.lightLevel = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                backLightExpand.maxLight = ByteDataConvertUtil.bytesToInt2(data, 1, 1);
                backLightExpand.minLight = ByteDataConvertUtil.bytesToInt2(data, 2, 1);
                backLightExpand.lightInterval = ByteDataConvertUtil.bytesToInt2(data, 3, 1);
                break;
            case 4:
                if (data.length < 2) {
                    break;
                }
                AddressBookExpand addressBookExpand = functionList.getAddressBookExpand();
                // The only two-byte field in these records; the byte order is whatever
                // ByteDataConvertUtil.bytesToInt2 uses.
                addressBookExpand.maxCount = ByteDataConvertUtil.bytesToInt2(data, 0, 2);
                break;
            case 5://自定义表盘
                // The nine required bytes are a colour flag at 0, then screen width, screen
                // height, thumb width and thumb height as two-byte values at offsets 1, 3, 5 and
                // 7.
                if (data.length < 9) {
                    break;
                }
                CustomDailExpand customDailExpand = functionList.getCustomDailExpand();
                customDailExpand.colorSupport = ByteDataConvertUtil.bytesToInt2(data, 0, 1) == 1;
                customDailExpand.screenWidth = ByteDataConvertUtil.bytesToInt2(data, 1, 2);
                customDailExpand.screenHeight = ByteDataConvertUtil.bytesToInt2(data, 3, 2);
                customDailExpand.thumbWidth = ByteDataConvertUtil.bytesToInt2(data, 5, 2);
                customDailExpand.thumbHeight = ByteDataConvertUtil.bytesToInt2(data, 7, 2);

                // The trailing fields are optional and each is read only if present. The early
                // returns end the method, which matches break because nothing follows the switch.
                if (data.length < 11) {
                    return;
                }
                //位置支持
                byte[] locationSupport = new byte[2];
                System.arraycopy(data, 9, locationSupport, 0, 2);
                locationSupport = new byte[]{locationSupport[1], locationSupport[0]};

                // Sixteen bits come from payload bytes 9 and 10, high byte first. Bit i is read
                // from locationSupport[i / 8] at position i % 8, so i = 8 is bit 0 of byte 9. Only
                // bits 0 to 8 map to a location; the rest are ignored.
                for (int i = 0; i < 16; i++) {
                    boolean f = ByteDataConvertUtil.getBit(locationSupport[i / 8], i % 8) == 1;
                    if (f) {
                        switch (i) {
                            case 0:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.LEFT_TOP);
                                break;
                            case 1:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.LEFT_CENTER);
                                break;
                            case 2:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.LEFT_BOTTOM);
                                break;
                            case 3:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.MIDDLE_TOP);
                                break;
                            case 4:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.MIDDLE_CENTER);
                                break;
                            case 5:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.MIDDLE_BOTTOM);
                                break;
                            case 6:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.RIGHT_TOP);
                                break;
                            case 7:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.RIGHT_CENTER);
                                break;
                            case 8:
                                customDailExpand.addSupportDisplayLocation(DisplayLocationEnum.RIGHT_BOTTOM);
                            default:
                                break;
                        }
                    }
                }
                
                // Byte 11 is a single-byte vertical offset; older, shorter payloads keep the
                // default 0.
                if (data.length< 12){
                	return;
				}
                customDailExpand.yOffset = ByteDataConvertUtil.bytesToInt2(data,11,1);
	
	
				if (data.length< 13){
					return;
				}
				// Byte 12 is a bitmap in which bits 0 to 2 map, in order, to the three
				// ClosePosition constants; higher bits are ignored. Because i stays below 8, i / 8
				// is always 0.
				byte[] closeSupport = new byte[1];
				System.arraycopy(data, 12, closeSupport, 0, 1);
				for (int i = 0; i < 8; i++) {
					boolean f = ByteDataConvertUtil.getBit(closeSupport[i / 8], i % 8) == 1;
					if (f) {
						switch (i) {
							case 0:
								customDailExpand.addClosePosition(CustomDailExpand.ClosePosition.TTME_STE);
								break;
							case 1:
								customDailExpand.addClosePosition(CustomDailExpand.ClosePosition.TIME_TOP_SET);
								break;
							case 2:
								customDailExpand.addClosePosition(CustomDailExpand.ClosePosition.TIME_BOTTOM_SET);
							default:
								break;
						}
					}
				}
                break;
            case 6://云表盘
                if (data.length < 1) {
                    break;
                }
                // Type 6 carries one byte, the cloud dial count.
                CloudDailExpand cloudDailExpand = functionList.getCloudDailExpand();
                cloudDailExpand.count = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                break;
            case 7:
                if (data.length < 1) {
                    break;
                }
                WatchStyleExpand watchStyleExpand = functionList.getWatchStyleExpand();
                WatchStyleEnum[] watchStyles = WatchStyleEnum.values();
                // The byte is a WatchStyleEnum ordinal; an out-of-range value leaves the previous
                // style, RADIUS by default.
                int watchStyleIndex = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                if (watchStyleIndex >= 0 && watchStyleIndex < watchStyles.length) {
                    watchStyleExpand.watchStyle = watchStyles[watchStyleIndex];
                }
                break;
            case 8:
                if (data.length < 1) {
                    break;
                }
                PlatformExpand platformExpand = functionList.getPlatformExpand();
                PlatformTypeEnum[] platformTypes = PlatformTypeEnum.values();
                // The byte is a PlatformTypeEnum ordinal, checked the same way; the default RK
                // stays when the index is out of range.
                int platformIndex = ByteDataConvertUtil.bytesToInt2(data, 0, 1);
                if (platformIndex >= 0 && platformIndex < platformTypes.length) {
                    platformExpand.platformTypeEnum = platformTypes[platformIndex];
                }
                break;
            case 9://支持同步的音频文件
                // No length check is needed, because an empty payload runs no iterations. Bits map
                // to MusicTypeEnum ordinals and are appended directly to the public list.
                LocalMusicExpand localMusicExpand = functionList.getLocalMusicExpand();
                MusicTypeEnum[] values = MusicTypeEnum.values();
                int musicCount = values.length;

                for (int index = 0; index < data.length; index++) {
                    byte value = data[index];
                    for (int bit = 0; bit < 8; bit++) {
                        boolean f = ByteDataConvertUtil.getBit(value, bit) == 1;
                        int functionIndex = index * 8 + bit;
                        if (f && functionIndex < musicCount) {
                            localMusicExpand.musicTypeEnums.add(values[functionIndex]);
                        }
                    }
                }
                break;
		}
	}

	/**
	 * Each constant's ordinal is its bit position in the capability bitmap, so the order must
	 * mirror the device layout. Appending new constants keeps existing bits valid; inserting or
	 * reordering shifts every later mapping.
	 */
	public enum Function {
		/**
		 * 通知设置
		 */
		NOTIFICATION,
		/**
		 * 语言设置
		 */
		LANGUAGE,
		/**
		 * 智能闹钟
		 */
		SMART_CLOCK,
		/**
		 * 长坐提醒
		 */
		LONG_SIT,
		/**
		 * 振动设置
		 */
		VIBRATE,
		/**
		 * 免打扰模式
		 */
		DND,
        /**
         * 防丢设置
         */
        ANTI_LOST,
		/**
		 * 天气同步
		 */
		WEATHER,
		/**
		 * 背光设置
		 */
		BACK_LIGHT,
		/**
		 * 通讯录同步
		 */
		ADDRESS_BOOK,
		/**
		 * 在线表盘推送
		 */
		ONLINE_DIAL,
		/**
		 * 自定义表盘
		 */
		CUSTOM_DIAL,
		/**
		 * 本地表盘
		 */
		LOCAL_DAIL,
		/**
		 * 生理周期设置
		 */
		PHYSIOLOGICAL,
		/**
		 * 定时喝水
		 */
		DRINK_WATER,
		/**
		 * 拍照
		 */
		CAMERA,
		/**
		 * 音乐
		 */
		MUSIC,
		/**
		 * 找手机
		 */
		FIND_DEVICE,
		/**
		 * 关机
		 */
		SHUTDOWN,
		/**
		 * 重启
		 */
		RESTART,
		/**
		 * 恢复出厂
		 */
		FACTORY,
		/**
		 * 来电自动挂断
		 */
		CALL_OFF,
		/**
		 * 来电拒绝
		 */
		REJECT_CALL,
		/**
		 * 时间日期设置
		 */
		TIME_SY,
		/**
		 * 表盘样式 圆形/方形
		 */
		WATCH_STYLE,
		/**
		 * 经典蓝牙
		 */
		CLASSIC_BLUETOOTH,
		/**
		 * 解绑
		 */
		CLEAR_WHEN_UNBIND,
		/**
		 * 绑定
		 */
		BIND,
		/**
		 * 平台配置信息
		 */
		PLATFORM,
		/**
		 * 配置SOS联系人
		 */
		SOS_CONTACT,
		/**
		 * 音乐同步
		 */
		LOCAL_MUSIC,
		/**
		 * 修改手表蓝牙名字
		 */
		CHANGE_BT_NAME,
		/**
		 * 音频格式支持的协议 MSBC/CSBC
		 */
		SUPPORT_FORWARD_HEADSET_PROTOCOL,
        /**
         * 自定义表盘设置 颜色尺寸 像素
         */
        CUSTOM_DAIL_SETTING,
        /**
         * 是否使用SPP协议
         */
        SPP_PROTOCOL
	}

	/**
	 * Result of parsing. Every Expand object is created at construction, and the parser mutates
	 * them in place through the getters, so callers can read any of them without null checks.
	 */
	public static class FunctionList {

		/**
		 * ArrayList in bit order. Duplicates are not filtered, and isSupport is a linear scan.
		 */
		private List<Function> functionList = new ArrayList<>();

		private List<MessageEnum> messageEnums = new ArrayList<>();

		private List<LanguageEnum> languageEnums = new ArrayList<>();

		private SmartClockExpand smartClockExpand = new SmartClockExpand();
		private BackLightExpand backLightExpand = new BackLightExpand();
		private AddressBookExpand addressBookExpand = new AddressBookExpand();
		private CustomDailExpand customDailExpand = new CustomDailExpand();
		private CloudDailExpand cloudDailExpand = new CloudDailExpand();
		private WatchStyleExpand watchStyleExpand = new WatchStyleExpand();
		private PlatformExpand platformExpand = new PlatformExpand();
		private LocalMusicExpand localMusicExpand = new LocalMusicExpand();

		public AddressBookExpand getAddressBookExpand() {
			return addressBookExpand;
		}

		public CustomDailExpand getCustomDailExpand() {
			return customDailExpand;
		}

		public CloudDailExpand getCloudDailExpand() {
			return cloudDailExpand;
		}

		public WatchStyleExpand getWatchStyleExpand() {
			return watchStyleExpand;
		}

		public PlatformExpand getPlatformExpand() {
			return platformExpand;
		}

		public LocalMusicExpand getLocalMusicExpand() {
			return localMusicExpand;
		}

		public SmartClockExpand getSmartClockExpand() {
			return smartClockExpand;
		}

		public BackLightExpand getBackLightExpand() {
			return backLightExpand;
		}

		/**
		 * The three isSupport overloads test membership in the list that matches the argument's
		 * type.
		 */
		public boolean isSupport(Function function) {
			return functionList.contains(function);
		}

		public boolean isSupport(MessageEnum messageEnum) {
			return messageEnums.contains(messageEnum);
		}

		public boolean isSupport(LanguageEnum languageEnum) {
			return languageEnums.contains(languageEnum);
		}

		/**
		 * Logs every capability as it is added, so one parse produces one log line per set bit.
		 */
		public void addSupportFunction(Function function) {
			LogUtil.d("添加功能", function);
			functionList.add(function);
		}

		public void addMessageEnum(MessageEnum messageEnum) {
			messageEnums.add(messageEnum);
		}

		public void addLanguageEnum(LanguageEnum languageEnum) {
			languageEnums.add(languageEnum);
		}

		/**
		 * The getters return the internal lists themselves, so changes a caller makes affect later
		 * isSupport results.
		 */
		public List<Function> getFunctionList() {
			return functionList;
		}

		public List<MessageEnum> getMessageEnums() {
			return messageEnums;
		}

		public List<LanguageEnum> getLanguageEnums() {
			return languageEnums;
		}


		@Override
		public String toString() {
			return "FunctionList{" +
					"functionList=" + functionList +
					", messageEnums=" + messageEnums +
					", languageEnums=" + languageEnums +
                    ", smartClockExpand=" + smartClockExpand +
                    ", backLightExpand=" + backLightExpand +
                    ", addressBookExpand=" + addressBookExpand +
                    ", customDailExpand=" + customDailExpand +
                    ", cloudDailExpand=" + cloudDailExpand +
					", watchStyleExpand=" + watchStyleExpand +
                    ", platformExpand=" + platformExpand +
                    ", localMusicExpand=" + localMusicExpand +
                    '}';
		}
	}

    /**
     * RGB values plus a chosen dial location and top and bottom display types, defaulting to
     * LEFT_TOP and CLOSE. The decoder in this file never fills it, and toString leaves out the
     * supported-location list.
     */
    public static class CustomDailParams {
        public int r;
        public int g;
        public int b;
        public DisplayLocationEnum displayLocation = DisplayLocationEnum.LEFT_TOP;
        public DisplayTypeEnum displayTypeTop = DisplayTypeEnum.CLOSE;
        public DisplayTypeEnum displayTypeBottom = DisplayTypeEnum.CLOSE;

        private List<DisplayLocationEnum> supportDisplayLocation = new ArrayList<>();

        public List<DisplayLocationEnum> getSupportDisplayLocation() {
            return supportDisplayLocation;
        }

        public void addSupportDisplayLocation(DisplayLocationEnum supportDisplayLocation) {
            this.supportDisplayLocation.add(supportDisplayLocation);
        }

        @Override
        public String toString() {
            return "CustomDailParams{" +
                    "r=" + r +
                    ", g=" + g +
                    ", b=" + b +
                    ", displayType=" + displayLocation +
                    ", displayTimeTop=" + displayTypeTop +
                    ", displayTimeBottom=" + displayTypeBottom +
                    '}';
        }
    }

	/**
	 * Filled from extension type 2; zero and false remain when that record is missing or shorter
	 * than two bytes.
	 */
	public static class SmartClockExpand {
		public int maxCount = 0;
		public boolean supportEdit = false;

		@Override
		public String toString() {
			return "SmartClockExpand{" +
					"maxCount=" + maxCount +
					", supportEdit=" + supportEdit +
					'}';
		}
	}

    /**
     * Filled from extension type 3. If the record is absent, lightInterval stays 1 while maxLight
     * and minLight stay 0.
     */
    static class BackLightExpand {
        public int lightLevel = 0;

        public int maxLight;
        public int minLight;
        public int lightInterval = 1;

        @Override
        public String toString() {
            return "BackLightExpand{" +
                    "lightLevel=" + lightLevel +
                    ", maxLight=" + maxLight +
                    ", minLight=" + minLight +
                    ", lightInterval=" + lightInterval +
                    '}';
        }
    }

    /**
     * Filled from extension type 4 with a two-byte contact limit.
     */
    public static class AddressBookExpand {
        public int maxCount = 0;

        @Override
        public String toString() {
            return "AddressBookExpand{" +
                    "maxCount=" + maxCount +
                    '}';
        }
    }

    /**
     * Filled from extension type 5. Fields past the first nine bytes keep their defaults on
     * shorter payloads, and toString omits yOffset and both lists.
     */
    public static class CustomDailExpand {
        public boolean colorSupport = false;
        public int screenWidth = 0;
        public int screenHeight = 0;
        public int thumbWidth = 0;
        public int thumbHeight = 0;
        public int yOffset = 0;
        /**
         * Receives one entry per set bit among bits 0 to 8 of payload bytes 9 and 10.
         */
        private List<DisplayLocationEnum> supportDisplayLocation = new ArrayList<>();
	
	
		/**
		 * Receives one entry per set bit among bits 0 to 2 of payload byte 12.
		 */
		private List<ClosePosition> closePositions = new ArrayList<>();
	
		public List<DisplayLocationEnum> getSupportDisplayLocation() {
            return supportDisplayLocation;
        }
	
	
		public List<ClosePosition> getClosePositions() {
			return closePositions;
		}
		
		public void addSupportDisplayLocation(DisplayLocationEnum supportDisplayLocation) {
            this.supportDisplayLocation.add(supportDisplayLocation);
        }
	
	
		public void addClosePosition(ClosePosition supportDisplayLocation) {
            this.closePositions.add(supportDisplayLocation);
        }
        
        /**
         * Constant order matches bits 0, 1 and 2 of byte 12 as decoded by the switch in
         * parseFunctionList.
         */
        public enum  ClosePosition{
           TTME_STE,
            TIME_TOP_SET,//时间在心率设置上面
            TIME_BOTTOM_SET,//时间在心率设置下面
		}

        @Override
        public String toString() {
            return "CustomDailExpand{" +
                    "colorSupport=" + colorSupport +
                    ", screenWidth=" + screenWidth +
                    ", screenHeight=" + screenHeight +
                    ", thumbWidth=" + thumbWidth +
                    ", thumbHeight=" + thumbHeight +
                    '}';
        }
    }

    /**
     * Filled from extension type 6.
     */
    static class CloudDailExpand {
        public int count = 0;

        @Override
        public String toString() {
            return "CloudDailExpand{" +
                    "count=" + count +
                    '}';
        }
    }

    /**
     * Filled from extension type 7; RADIUS stays when the record is missing or its index is out of
     * range.
     */
    public static class WatchStyleExpand {
        public WatchStyleEnum watchStyle = WatchStyleEnum.RADIUS;

        @Override
        public String toString() {
            return "WatchStyleExpand{" +
                    "watchStyle=" + watchStyle +
                    '}';
        }
    }

    /**
     * Filled from extension type 8; RK stays when the record is missing or its index is invalid.
     */
    static class PlatformExpand {
        public PlatformTypeEnum platformTypeEnum = PlatformTypeEnum.RK;

        @Override
        public String toString() {
            return "PlatformExpand{" +
                    "platformTypeEnum=" + platformTypeEnum +
                    '}';
        }
    }

    /**
     * Filled from extension type 9; the list is public and is appended to directly, without an add
     * method.
     */
    public static class LocalMusicExpand {
        public List<MusicTypeEnum> musicTypeEnums = new ArrayList<>();

        @Override
        public String toString() {
            return "LocalMusicExpand{" +
                    "musicTypeEnums=" + musicTypeEnums +
                    '}';
        }
    }

	public static class VersionInfo {
		public int major;
		public int minor;

		/**
		 * Joins the two parts with a dot and no padding: major 2 with minor 5 gives "2.5", and
		 * minor 10 gives "2.10".
		 */
		public String toFormatValue() {
			return major + "." + minor;
		}

		@Override
		public String toString() {
			return "VersionInfo{" +
					"major=" + major +
					", minor=" + minor +
					'}';
		}
	}

	/**
	 * Plain holder. The three VersionInfo fields are created up front, so they are never null,
	 * while the string fields stay null until a caller sets them.
	 */
	public static class DeviceInfo {
		/**
		 * 设备名字
		 */
		public String deviceName;
		/**
		 * 固件版本号
		 */
		public VersionInfo firmwareInfo = new VersionInfo();
		/**
		 * 资源版本
		 */
		public VersionInfo srcInfo = new VersionInfo();
		/**
		 * 字库版本
		 */
		public VersionInfo fontInfo = new VersionInfo();
		/**
		 * 产品id
		 */
		public int productId;
		/**
		 * 项目id
		 */
		public int projectId;
		/**
		 * mac地址
		 */
		public String macAddress;
		/**
		 * 序列号
		 */
		public String serial;
		/**
		 * 硬件版本号
		 */
		public String hardwareVersion;
		/**
		 * Dimensions default to 0 until a caller assigns them; nothing in this file copies them
		 * from CustomDailExpand.
		 */
		public int screenWidth = 0;
		public int screenHeight = 0;
		public int thumbWidth = 0;
		public int thumbHeight = 0;

		@Override
		public String toString() {
			return "DeviceInfo{" +
					"deviceName='" + deviceName + '\'' +
					", firmwareInfo=" + firmwareInfo +
					", srcInfo=" + srcInfo +
					", fontInfo=" + fontInfo +
					", productId=" + productId +
					", projectId=" + projectId +
					", macAddress='" + macAddress + '\'' +
					", serial='" + serial + '\'' +
					", hardwareVersion='" + hardwareVersion + '\'' +
					", screenWidth=" + screenWidth +
					", screenHeight=" + screenHeight +
					", thumbWidth=" + thumbWidth +
					", thumbHeight=" + thumbHeight +
					'}';
		}
	}

	/**
	 * Calendar fields in human form: month runs 1 to 12 and hour 0 to 23.
	 */
	public static class Time {
		public int year;
		public int month;
		public int day;
		public int hour;
		public int minute;
		public int second;

		/**
		 * Snapshot of the current time in the default time zone and locale. Calendar.MONTH is
		 * zero-based, so the +1 turns January's 0 into 1.
		 */
		public static Time defaultTime() {
			Calendar instance = Calendar.getInstance();
			Time time = new Time();
			time.year = instance.get(Calendar.YEAR);
			time.month = instance.get(Calendar.MONTH) + 1;
			time.day = instance.get(Calendar.DAY_OF_MONTH);

			time.hour = instance.get(Calendar.HOUR_OF_DAY);
			time.minute = instance.get(Calendar.MINUTE);
			time.second = instance.get(Calendar.SECOND);
			return time;
		}

		@Override
		public String toString() {
			return "Time{" +
					"year=" + year +
					", month=" + month +
					", day=" + day +
					", hour=" + hour +
					", minute=" + minute +
					", second=" + second +
					'}';
		}
	}

	/**
	 * Defaults to NO_UPGRADING with an empty nested UpgradeInfo, so both fields are non-null.
	 */
	public static class UpgradeStatus {
		public Status status = Status.NO_UPGRADING;
		public UpgradeInfo upgradeInfo = new UpgradeInfo();

		public enum Status {
			NO_UPGRADING,
			UPGRADING
		}

		/**
		 * Nested type separate from the top-level UpgradeInfo; it also carries file length, type
		 * and group count. It has no toString, so the outer toString prints Object's default form
		 * for it.
		 */
		public static class UpgradeInfo {
			/**
			 * 文件长度
			 */
			public int fileLength;
			/**
			 * 文件类型
			 */
			public int fileType;
			/**
			 * 最大发送长度
			 */
			public int maxSendLength;
			/**
			 * 组包数量
			 */
			public int groupPackageCount;
			/**
			 * 组包数量超时时间
			 */
			public int groupCheckTimeOut;
			/**
			 * 组数量
			 */
			public int groupCount;
		}

		@Override
		public String toString() {
			return "UpgradeStatus{" +
					"status=" + status +
					", upgradeInfo=" + upgradeInfo +
					'}';
		}
	}

	/**
	 * Outcome of an upgrade start request, with SUCCESS as the default result; it shares no code
	 * with the nested UpgradeStatus.UpgradeInfo.
	 */
	public static class UpgradeInfo {
		/**
		 * 最大发送长度
		 */
		public int maxSendLength;
		/**
		 * 组包数量
		 */
		public int groupPackageCount;
		/**
		 * 组包数量超时时间
		 */
		public int groupCheckTimeOut;
		public Result result = Result.SUCCESS;

		public enum Result {
			/**
			 * 成功
			 */
			SUCCESS,
			/**
			 * 不支持，需要使用旧版升级文件
			 */
			NOT_SUPPORT,
			/**
			 * 数据太大了，手表内存不足
			 */
			DATA_TOO_LARGE,
			/**
			 * 其他的什么原因
			 */
			OTHER,
		}

		@Override
		public String toString() {
			return "UpgradeInfo{" +
					"result=" + result +
					", maxSendLength=" + maxSendLength +
					", groupPackageCount=" + groupPackageCount +
					", groupCheckTimeOut=" + groupCheckTimeOut +
					'}';
		}
	}

	/**
	 * Result of one group check. transport is created up front, so a caller can read the retry
	 * list even when the result is SUCCESS.
	 */
	public static class GroupCheckResult {
		public Result result = Result.SUCCESS;

		/**
		 * 需要重新传输的数据包
		 */
		public ReTryTransport transport = new ReTryTransport();

		@Override
		public String toString() {
			return "GroupCheckResult{" +
					"result=" + result +
					", transport=" + transport +
					'}';
		}

		public enum Result {
			/**
			 * 传输正常
			 */
			SUCCESS,
			/**
			 * 升级成功，剩余的数据包会自动丢弃
			 */
			UPGRADE_SUCCESS,
			/**
			 * 传输失败次数太多
			 */
			FAIL_TOO_MANY,
			/**
			 * 没有传输中
			 */
			NO_UPGRADING,
			/**
			 * 其他
			 */
			OTHER,
			/**
			 * 失败，需要在传输一次
			 */
			RE_TRY_TRANSPORT
		}

		/**
		 * count and retryIds are set independently; nothing here keeps count equal to
		 * retryIds.size().
		 */
		public static class ReTryTransport {
			/**
			 * 需要传输的数量
			 */
			public int count;

			/**
			 * id
			 */
			public List<Integer> retryIds = new ArrayList<>();

			@Override
			public String toString() {
				// Each id is followed by a comma, so ids 3 and 7 print as "3,7," and an empty list
				// prints nothing.
				StringBuilder stringBuilder = new StringBuilder();
				for (Integer reTryId : retryIds) {
					stringBuilder.append(reTryId);
					stringBuilder.append(",");
				}
				return "ReTryTransport{" +
						"count=" + count +
						", retryIds=" + stringBuilder.toString() +
						'}';
			}
		}
	}

	/**
	 * Outcome of a stop request; SUCCESS is the default.
	 */
	public static class StopUpgradeResult {
		public Result result = Result.SUCCESS;

		@Override
		public String toString() {
			return "StopUpgradeResult{" +
					"result=" + result +
					'}';
		}

		public enum Result {
			/**
			 * 成功
			 */
			SUCCESS,
			/**
			 * 没有处于传输中
			 */
			NO_UPGRADING
		}
	}

	/**
	 * Final upgrade outcome with the file type and length it refers to; SUCCESSFUL is the default.
	 */
	public static class UpgradeResult {
		public Result result = Result.SUCCESSFUL;
		/**
		 * 文件类型
		 */
		public int fileType;
		/**
		 * 文件长度
		 */
		public int fileLength;

		@Override
		public String toString() {
			return "UpgradeResult{" +
					"result=" + result +
					", fileType=" + fileType +
					", fileLength=" + fileLength +
					'}';
		}

		public enum Result {
			/**
			 * 成功
			 */
			SUCCESSFUL,
			/**
			 * 失败
			 */
			FAILED
		}
	}

	/**
	 * Name and phone pair; both stay null until assigned.
	 */
	public static class Contact {
		public String name;
		public String phone;

		@Override
		public String toString() {
			return "Contact{" +
					"name='" + name + '\'' +
					", phone='" + phone + '\'' +
					'}';
		}
	}

	/**
	 * time is created with new Time(), not defaultTime(), so every field starts at 0 until a
	 * caller fills it.
	 */
	public static class Weather {
		/**
		 * 时间
		 */
		public Time time = new Time();
		public List<WeatherInfo> weatherInfoList = new ArrayList<>();

		/**
		 * One entry per forecast day, where futureDay is the offset from the day given in time.
		 */
		public static class WeatherInfo {
			/**
			 * 未来几天
			 */
			public int futureDay;
			/**
			 * 天气代码
			 */
			public int weatherCode;
			/**
			 * 平均温度
			 */
			public int avrageTemp;
			/**
			 * 空气质量
			 */
			public int airQuality;
			/**
			 * 最低气温
			 */
			public int lowTemp;
			/**
			 * 最高气温
			 */
			public int highTemp;

			@Override
			public String toString() {
				return "WeatherInfo{" +
						"futureDay=" + futureDay +
						", weatherCode=" + weatherCode +
						", avrageTemp=" + avrageTemp +
						", airQuality=" + airQuality +
						", lowTemp=" + lowTemp +
						", highTemp=" + highTemp +
						'}';
			}
		}
	}
}

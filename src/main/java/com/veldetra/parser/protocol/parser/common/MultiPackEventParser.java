/*
 * Routes multi-packet and parameter replies. Any packet whose byte at index 3 is non-zero, or
 * whose event is 4 or 5, is appended to the shared NewBaseMultiPackParser singleton buffer; other
 * packets are decoded here. Event 3 reports the outcome of a parameter write, event 8 turns
 * photo-mode notices into key events, and event 9 decodes device reports of language,
 * do-not-disturb settings or an alarm list. Results go out through postResult, or through
 * KeyEventListener or CommonListener taken from the BleCallBackManager passed in.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.base.bean.DndModeReminder;
import com.veldetra.base.bean.SmartClock;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.callback.listener.KeyEventListener;
import com.veldetra.parser.protocol.parser.base.BaseEventParser;
import com.veldetra.parser.protocol.parser.base.NewBaseMultiPackParser;
import com.veldetra.util.ByteDataConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 多包事件parser
 */
public class MultiPackEventParser extends BaseEventParser {
    @Override
    public void handEventBytes(byte event, byte[] data, BleCallBackManager listenerManager) {
        super.handEventBytes(event, data, listenerManager);
        // Masking with 0xFF reads the byte as 0-255, so a byte of -1 counts as 255 instead of a
        // negative total that would skip buffering.
        int total = (data[3] & 0xFF);
        if (total > 0) {
            // The packet is buffered whole and is not decoded here, whatever its event.
            NewBaseMultiPackParser.getInstance().appendBuffer(data);
        } else {
            int dataLength;
            int count;
            int paramId;
            int ret;
            switch (event) {
                case 4:
                case 5:
                    // Events 4 and 5 are buffered even when the total is zero.
                    NewBaseMultiPackParser.getInstance().appendBuffer(data);
                    break;
                case 3: {
                    // The layout is a two-byte length at 2-3, command count at 4, two-byte
                    // parameter id at 5-6 and result byte at 7; length and count are only logged.
                    dataLength = ByteDataConvertUtil.bytesToInt(data, 2, 2);
                    //命令的个数
                    count = ByteDataConvertUtil.bytesToInt(data, 4, 1);
                    paramId = ByteDataConvertUtil.bytesToInt(data, 5, 2);
                    ret = ByteDataConvertUtil.bytesToInt(data, 7, 1);
                    outLog("设置参数后 设备回复 datalength:", dataLength, " count:", count, " paramId:", paramId, " ret:", ret);
                    // A result byte of 0 means success and is posted as status 1, any other value
                    // as 0; for example ret 3 with paramId 4 posts 1003 with status 0.
                    boolean isSuccess = ret == 0;
                    switch (paramId) {
                        case 5: {
                            postResult(1001, (byte) (isSuccess ? 1 : 0));
                            break;
                        }
                        case 4:
                            postResult(1003, (byte) (isSuccess ? 1 : 0));
                            break;
                        case 26: {
                            postResult(1008, (byte) (isSuccess ? 1 : 0));
                            break;
                        }

                        // Other parameter ids post nothing.
                        default: {
                        }

                    }
                    break;
                }

                case 8: {

                    dataLength = ByteDataConvertUtil.bytesToInt(data, 2, 2);
                    // A payload shorter than two bytes cannot hold both type and state, so the
                    // packet is dropped without logging.
                    if (dataLength < 2) {
                        return;
                    }
                    // The payload is copied from index 4, so bytes[0] is data[4] and bytes[1] is
                    // data[5]; dataLength must not exceed data.length - 4.
                    byte[] bytes = new byte[dataLength];
                    System.arraycopy(data, 4, bytes, 0, dataLength);
                    byte type = bytes[0];
                    byte state = bytes[1];
                    // Only type 5 with state 0 or 1 raises a key event (24 to enter and 25 to
                    // exit, per the log text); other types or states are ignored.
                    if (type == 0x05) {
                        if (state == 0x00) {
                            outLog("进入拍照模式");
                            listenerManager.get(KeyEventListener.class).onKeyEvent((byte) 24);
                        } else if (state == 0x01) {
                            outLog("退出拍照模式");
                            listenerManager.get(KeyEventListener.class).onKeyEvent((byte) 25);
                        }
                    }
                    break;

                }
                case 9: {
                    dataLength = ByteDataConvertUtil.bytesToInt(data, 2, 2);
                    if (dataLength < 2) {
                        return;
                    }
                    //命令的个数
                    count = ByteDataConvertUtil.bytesToInt(data, 4, 1);
                    // Only packets carrying exactly one command are decoded; others return
                    // silently.
                    if (count != 1) {
                        return;
                    }
                    //命令类型
                    int type = ByteDataConvertUtil.bytesToInt(data, 5, 2);
                    //命令子类型
                    int type1 = ByteDataConvertUtil.bytesToInt(data, 7, 2);
                    // The two-byte type at 5-6 selects the report, and the subtype at 7-8 is
                    // checked only for type 24; report data starts at index 9.
                    switch (type) {
                        case 9: {
                            int language = ByteDataConvertUtil.bytesToInt(data, 9, 1);
                            outLog("上报语言 = " + language);
                            // data[4] here is the command count, which the check above has fixed
                            // at 1, so this language result always carries status 1.
                            postResult(118, data[4], LanguageEnum.getLanguageByValue(language));
                            break;
                        }
                        case 24: {

                            // Only subtype 5 is decoded: an open flag (1 means on), then start
                            // hour, start minute, end hour and end minute at 9-13. Other subtypes
                            // post nothing.
                            if (type1 == 0x0005) {
                                DndModeReminder dndModeReminder = new DndModeReminder();
                                boolean open = ByteDataConvertUtil.bytesToInt(data, 9, 1) == 1;
                                dndModeReminder.setOpen(open);
                                int startHour = ByteDataConvertUtil.bytesToInt(data, 10, 1);
                                dndModeReminder.setStartHour(startHour);
                                int startMinute = ByteDataConvertUtil.bytesToInt(data, 11, 1);
                                dndModeReminder.setStartMinute(startMinute);
                                int endHour = ByteDataConvertUtil.bytesToInt(data, 12, 1);
                                dndModeReminder.setEndHour(endHour);
                                int endMinute = ByteDataConvertUtil.bytesToInt(data, 13, 1);
                                dndModeReminder.setEndMinute(endMinute);
                                outLog("获取勿扰模式 = " + dndModeReminder.toString());
                                postResult(145, (byte) 1, dndModeReminder);
                            }
                            break;
                        }
                        case 5: {
                            // The alarm count is at index 9 and items start at 10; each item is a
                            // length byte followed by id, cycle bits, hour and minute.
                            int clockNum = ByteDataConvertUtil.bytesToInt(data, 9, 1);
                            int dataPos = 0;
                            int itemLength;
                            int id;
                            int cyc;
                            int hour;
                            int minute;
                            SmartClock smartClock;
                            boolean[] repeats;
                            List<SmartClock> clocks = new ArrayList<>();
                            for (int i = 0; i < clockNum; i++) {
                                //每个闹钟的起始位置
                                itemLength = ByteDataConvertUtil.bytesToInt(data, 10 + i + dataPos, 1);
                                id = ByteDataConvertUtil.bytesToInt(data, 10 + i + dataPos + 1, 1);
                                cyc = ByteDataConvertUtil.bytesToInt(data, 10 + i + dataPos + 2, 1);
                                hour = ByteDataConvertUtil.bytesToInt(data, 10 + i + dataPos + 3, 1);
                                minute = ByteDataConvertUtil.bytesToInt(data, 10 + i + dataPos + 4, 1);
                                dataPos += itemLength;
                                smartClock = new SmartClock();
                                smartClock.setId(id);
                                smartClock.setHour(hour);
                                smartClock.setMinute(minute);
                                repeats = new boolean[7];
                                // The cycle bits use the same layout as the single-alarm reply in
                                // DeviceSetEventParser: repeats[j] reads bit position 7 - j, and
                                // position 0 is the open flag.
                                for (int j = 0; j < 7; j++) {
                                    int pos = 7 - j;
                                    repeats[j] = ByteDataConvertUtil.getBitByByte((byte) cyc, pos, pos) == 1;
                                }
                                smartClock.setRepeats(repeats);
                                boolean open = ByteDataConvertUtil.getBitByByte((byte) cyc, 0, 0) == 1;
                                smartClock.setOpen(open);
                                clocks.add(smartClock);
                            }
                            // The list goes straight to CommonListener instead of through
                            // postResult, always with status 1; an alarm count of 0 yields an
                            // empty list.
                            listenerManager.get(CommonListener.class).onResult(1002, (byte) 1, clocks);
                            break;

                        }
                        default: {
                        }

                    }
                    break;
                }
                default: {
                    // Unrecognised single-packet codes are logged and post no result.
                    outLog("多包未解析的code编码" + event);
                }


            }

        }

    }
}

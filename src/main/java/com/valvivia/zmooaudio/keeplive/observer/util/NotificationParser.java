/*
 * Turns a posted status-bar notification into a SmartMsg of package name and text, or null when
 * nothing usable is found. handlerNotificationMsg picks the text source: the call path for
 * isXiaoMiCall packages, the ticker text when present, and otherwise getContent. getContent reads
 * the content view's text actions by reflection through getNotificationInfo and falls back to the
 * title and text extras. The call path keeps the static isSecond flag across calls, so its result
 * depends on the order in which notifications arrive. isFilter separately decides, from the
 * AppPushManager settings, whether a package's notifications are dropped.
 */
package com.valvivia.zmooaudio.keeplive.observer.util;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;

import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.apppush.AppPushManager;
import com.valvivia.zmooaudio.util.DeviceUtils;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.notification.NotifyStringUtil;
import com.valvivia.zmooaudio.util.notification.SmartMsg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationParser {
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(NotificationParser.class);

    private static boolean isSecond = false;

    /**
     * Returns null when the notification is missing, when any exception is thrown while reading
     * it, and when the text ends up empty or equal to "null:null". getContent yields "null:null"
     * when its reflected map has neither a title nor a text entry.
     */
    public static SmartMsg handlerNotificationMsg(StatusBarNotification statusBarNotification, String packageName) {
        String content = null;
        Notification notification = statusBarNotification.getNotification();
        if (notification == null)  return null;
        if (isXiaoMiCall(packageName))  return parseXiaoMiCallInfo(notification, packageName);
        try {
            if (!TextUtils.isEmpty(notification.tickerText)) {
                // For the first listed package, the title and text extras are joined in place of
                // the ticker. If extras is null, content stays null and the method returns null.
                switch (packageName) {
                    case "com.ss.android.ugc.aweme": {
                        Bundle extras = notification.extras;
                        if (extras != null) {
                            String title = extras.getCharSequence("android.title", new SpannableString("")).toString();
                            String text = extras.getCharSequence("android.text", new SpannableString("")).toString();
                            logger.d("title = " + title + ",text = " + text);
                            // A missing title or text is read as an empty string. For example,
                            // title "A" with no text gives "A".
                            content = String.format("%s%s", title, text);
                        }
                    }
                    break;
                    default: {
                        content = NotifyStringUtil.specialStringFormat(packageName, notification.tickerText.toString());
                    }
                    break;
                }
            } else {
                // With no ticker text, "title:text" is built from the notification body and passed
                // through the same per-package formatting as the ticker path.
                content = getContent(notification, packageName);
                content = NotifyStringUtil.specialStringFormat(packageName, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.d("不可解析的通知");
            return null;
        }
        if (!TextUtils.isEmpty(content) && !content.equals("null:null")) {
            return new SmartMsg(packageName, content);
        } else {
            return null;
        }
    }

    /**
     * Drops the first notification of a pair and reads the next one. A message is returned only
     * when both title and text are non-empty, and it carries the title as its content. If extras
     * exist but either value is empty, isSecond stays true, so the following call is again treated
     * as the second one.
     */
    private static SmartMsg parseXiaoMiCallInfo(Notification notification, String packageName) {
        if (!isSecond) {//小米的通知来电一般有两条
            isSecond = true;
            return null;
        }
        Bundle extras = notification.extras;
        if (extras != null) {
            String message = extras.getString(Notification.EXTRA_TITLE, "");
            String text = extras.getString(Notification.EXTRA_TEXT, "");
            logger.d("content:" + message + "  text:" + text);
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(message)) {
                SmartMsg smartMsg = new SmartMsg(packageName, message);
                smartMsg.setXiaoMi(true);
                isSecond = false;
                return smartMsg;
            }
        } else {
            isSecond = false;
        }
        return null;
    }

    /**
     * Prefers the reflected text actions, and any non-null map wins, even an empty one, which
     * turns into "null:null". So the extras fallback runs only when getNotificationInfo returns
     * null. That fallback needs both title and text: "Bob" and "hi" give "Bob:hi", and anything
     * less gives an empty string.
     */
    private static String getContent(Notification notification, String packageName) {
        if (notification != null) {
            Map<String, Object> result = getNotificationInfo(notification);
            if (result != null) return result.get("title") + ":" + result.get("text");
        }
        String message = "";
        String content = "";
        Bundle extras = notification.extras;
        if (extras != null) {
            message = extras.getCharSequence(Notification.EXTRA_TITLE, new SpannableString("")).toString();
            content = extras.getCharSequence(Notification.EXTRA_TEXT, new SpannableString("")).toString();
        }
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(content)) {
            return message + ":" + content;
        }
        return "";
    }

    /**
     * Reads the content view's private action list by reflection, looking only at fields declared
     * on its runtime class. Qualifying actions are numbered in list order: values A, B, C give
     * {title=A, text=B, 2=C}. If the list is absent or a field read fails, the exception is caught
     * and null is returned. If no field is named mActions, the map comes back empty.
     */
    private static Map<String, Object> getNotificationInfo(Notification notification) {
        if (notification == null) return null;
        if (notification.contentView == null) return null;
        Class<?> aClass = notification.contentView.getClass();
        try {
            Map<String, Object> result = new HashMap<>();
            Field[] fields = aClass.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().equals("mActions")) {
                    fields[i].setAccessible(true);
                    ArrayList<Object> mActions = (ArrayList<Object>) fields[i].get(notification.contentView);
                    int number = 0;
                    for (Object obj : mActions) {
                        Class<?> reflectView = obj.getClass();//ReflectionAction
                        Field[] fields1 = reflectView.getDeclaredFields();
                        Object value = null;
                        Integer type = null;
                        // Only the value and type fields declared on each action's own class are
                        // read. An action with no type field keeps type null and is skipped below.
                        for (Field field : fields1) {
                            field.setAccessible(true);
                            if (field.getName().equals("value")) {
                                value = field.get(obj);
                            } else if (field.getName().equals("type")) {
                                type = field.getInt(obj);
                            }
                        }
                        // only text-valued actions are collected: first is the title, second the text
                        if (type != null && (type == 9 || type == 10)) {
                            if (number == 0) {
                                result.put("title", value != null ? value.toString() : "");
                            } else if (number == 1) {
                                result.put("text", value != null ? value.toString() : "");
                            } else {
                                result.put(Integer.toString(number), value != null ? value.toString() : null);
                            }
                            number++;
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call-UI notifications are filtered unless isXiaoMiCall accepts them. Other packages are
     * looked up first in the other items and then in the push items. The first item listing the
     * package decides, dropping it when that item is disabled. A package found in no item is
     * dropped.
     */
    public static boolean isFilter(String packageName) {//true为过滤掉
        if (isCallPackage(packageName)) {
            return !isXiaoMiCall(packageName);
        }
        AppPush appPush = AppPushManager.getAppPush();
        List<AppPush.Item> items = new ArrayList<>();
        items.addAll(appPush.getOtherItems());
        items.addAll(appPush.getPushItems());
        for (AppPush.Item item : items) {
            if (Arrays.asList(item.packageNames).contains(packageName)) {
                return !item.enable;
            }
        }
        return true;
    }

    public static boolean isXiaoMiCall(String packageName) {
        return DeviceUtils.isXiaoMi() && "com.android.incallui".equals(packageName);
    }


    public static boolean isCallPackage(String packageName) {
        return "com.android.incallui".equals(packageName);
    }

    /**
     * True if any character is an ASCII digit. An empty string gives false, and a null name throws
     * NullPointerException.
     */
    public static boolean hasNumber(String name) {
        final String numbers = "0123456789";
        for (int i = 0; i < name.length(); i++) {
            if (numbers.indexOf(name.charAt(i)) != -1) return true;
        }
        return false;
    }
}

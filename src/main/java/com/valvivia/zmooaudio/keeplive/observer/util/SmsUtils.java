/*
 * Helpers for incoming SMS: parseSms turns the PDU extras of a received-message intent into
 * SmsBean entries titled from a contact map. getNameByPhone and getNameByPhoneOrNull resolve
 * numbers to names, and findPhone pulls a phone number out of text using two regular expressions.
 * getSmsPackageName caches the default SMS app in a static field. isAllPermissionEnable checks SMS
 * access either through AppOpsManager or through the permission utility, depending on
 * DeviceUtils.isXiaoMi.
 */
package com.valvivia.zmooaudio.keeplive.observer.util;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.valvivia.zmooaudio.bean.SmsBean;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.DeviceUtils;
import com.valvivia.zmooaudio.util.notification.NotifyStringUtil;
import com.valvivia.zmooaudio.util.permission.BasePermissions;
import com.valvivia.zmooaudio.util.permission.XxPermissionsUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtils {

    /**
     * Cached result of getSmsPackageName; it stays null until a lookup stores a value.
     */
    static String smsPackage;

    /**
     * PDUs are grouped by their timestamp formatted to the second, so parts with the same
     * timestamp merge into one SmsBean in PDU order. The first part sets the address, the contact
     * title and the formatted body, and later parts are appended unformatted: parts "Hel" and "lo"
     * give format("Hel") + "lo". The messages array is used only for its length.
     */
    public static Map<String, SmsBean> parseSms(Intent intent, Map<String, String> contacts) {
        Object[] objects = (Object[]) intent.getExtras().get("pdus");
        SmsMessage[] messages = new SmsMessage[objects.length];
        Map<String, SmsBean> result = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-DD HH:mm:ss");
        for (int i = 0; i < messages.length; i++) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) objects[i]);
            String address = sms.getDisplayOriginatingAddress();
            String content = sms.getMessageBody();
            String time = format.format(sms.getTimestampMillis());
            SmsBean smsPush;
            if (result.containsKey(time)) {
                smsPush = result.get(time);
                String d = smsPush.getContent();
                String messageInfo = String.format("%s", d + content);
                smsPush.setContent(messageInfo);
            } else {
                smsPush = new SmsBean("com.sms.private.message", address, NotifyStringUtil.specialStringFormat("com.sms.private.message", content, true));
                String name = getNameByPhone(address, contacts);
                smsPush.setTitle(name);
            }
            result.put(time, smsPush);
        }
        return result;
    }

    /**
     * If the default-package lookup throws, the fallback name is cached. If the lookup returns
     * null, the field stays null and the next call tries again.
     */
    public static String getSmsPackageName() {
        if (smsPackage != null) return smsPackage;
        try {
            Application application = HBManager.getInstance().getApplication();
            if (smsPackage == null) {
                smsPackage = Telephony.Sms.getDefaultSmsPackage(application);
            }
        } catch (Exception e) {
            smsPackage = "com.android.sms";
            e.printStackTrace();
        }
        return smsPackage;
    }

    /**
     * Tries an exact key match first, then PhoneNumberUtils.compare against every stored number,
     * which allows loose matching. With no match or no contacts, the number itself is returned.
     */
    public static String getNameByPhone(String phone, Map<String, String> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return phone;
        }
        if (contacts.containsKey(phone)) {
            return contacts.get(phone);
        } else {
            for (String number : contacts.keySet()) {
                if (PhoneNumberUtils.compare(number, phone)) {
                    return contacts.get(number);
                }
            }
        }
        return phone;
    }

    /**
     * Same lookup as getNameByPhone, but it returns an empty string rather than the number when
     * nothing matches or the map is empty.
     */
    public static String getNameByPhoneOrNull(String phone, Map<String, String> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return "";
        }
        if (contacts.containsKey(phone)) {
            return contacts.get(phone);
        } else {
            for (String number : contacts.keySet()) {
                if (PhoneNumberUtils.compare(number, phone)) {
                    return contacts.get(number);
                }
            }
        }
        return "";
    }

    /**
     * The mobile pattern is tried before the landline pattern. The result is null for empty text
     * or when neither pattern matches.
     */
    public static String findPhone(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String phone = checkCellphone(text);
        if (TextUtils.isEmpty(phone)) {
            phone = checkTelephone(text);
        }
        return phone;
    }

    public static boolean isAllPermissionEnable(Context context) {
        if (DeviceUtils.isXiaoMi()) {
            return xiaoMiPermissionCheck(context);
        } else {
            return autoPermissionCheck(context);
        }
    }

    /**
     * Both SMS app-ops must report 0, which is AppOpsManager.MODE_ALLOWED. Any other mode, or an
     * exception from the service, gives false.
     */
    private static boolean xiaoMiPermissionCheck(Context context) {
        boolean result = false;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String[] ops = {AppOpsManager.OPSTR_READ_SMS, AppOpsManager.OPSTR_RECEIVE_SMS};
        int first;
        int second;
        try {
            first = appOpsManager.checkOpNoThrow(ops[0], context.getApplicationInfo().uid, context.getPackageName());
            second = appOpsManager.checkOpNoThrow(ops[1], context.getApplicationInfo().uid, context.getPackageName());
            if (first == 0 && second == 0) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * A null or empty list of ungranted SMS permissions counts as all granted.
     */
    private static boolean autoPermissionCheck(Context context) {
        String[] unauthorizedPermissions = XxPermissionsUtil.checkPersimmions(context, BasePermissions.Group.SMS);
        return unauthorizedPermissions == null || unauthorizedPermissions.length == 0;
    }

    /**
     * find() returns the first eleven-digit run, a listed three-digit prefix plus eight digits,
     * anywhere in the text: "call 13812345678" gives "13812345678". The pattern is recompiled on
     * each call.
     */
    public static String checkCellphone(String cellphone) {
        String pattern = "((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(cellphone);
        if (m.find()) {
            return m.group();
        }
        return null;
    }

    /**
     * Matches a 0-led area code, either three characters followed by a dash and eight digits, or
     * four characters followed by a dash and seven or eight digits. An optional dash and an
     * extension of up to four digits may follow, so "010-12345678-12" is returned whole.
     */
    public static String checkTelephone(String phone) {
        String rgx = "(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)";
        Pattern pattern = Pattern.compile(rgx);
        Matcher matcher = pattern.matcher(phone);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
}

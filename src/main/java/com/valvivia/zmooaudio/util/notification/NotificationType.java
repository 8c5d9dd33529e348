/*
 * Maps a notifying app's package name to the message category the device understands, using a
 * table built once in a static block and looked up by exact package string.
 */
package com.valvivia.zmooaudio.util.notification;

import com.veldetra.base.bean.constans.MessageEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's message type of a notifying app, by package (the apps of AppPushManager and the
 * usual SMS apps); TYPE_OTHER for any other app.
 */
public class NotificationType {

    /**
     * Keyed by package name; written only in the static block below and read by
     * getNotificationType.
     */
    private static final Map<String, MessageEnum> TYPES = new HashMap<>();

    static {
        // One category may list several packages, e.g. three SMS apps all map to TYPE_MESSAGE.
        put(MessageEnum.TYPE_MESSAGE, "com.android.mms", "com.google.android.apps.messaging", "com.samsung.android.messaging");
        put(MessageEnum.TYPE_WECHAT, "com.tencent.mm", "com.tencent.mmin");
        put(MessageEnum.TYPE_QQ, "com.tencent.tim", "com.tencent.mobileqq");
        put(MessageEnum.TYPE_FACEBOOK, "com.facebook.katana");
        put(MessageEnum.TYPE_TWITTER, "com.twitter.android");
        put(MessageEnum.TYPE_WHATSAPP, "com.whatsapp");
        put(MessageEnum.TYPE_INSTAGRAM, "com.instagram.android");
        put(MessageEnum.TYPE_SKYPE, "com.skype.raider");
        put(MessageEnum.TYPE_KAKAO_TALK, "com.kakao.talk");
        put(MessageEnum.TYPE_LINE, "jp.naver.line.android");
        put(MessageEnum.TYPE_LINKEDIN, "com.linkedin.android");
        put(MessageEnum.TYPE_MESSENGER, "com.facebook.orca");
        put(MessageEnum.TYPE_SNAPCHAT, "com.snapchat.android");
        put(MessageEnum.TYPE_ALIPAY, "com.eg.android.AlipayGphone");
        put(MessageEnum.TYPE_TAOBAO, "com.taobao.taobao");
        put(MessageEnum.TYPE_DOUYIN, "com.ss.android.ugc.aweme");
        put(MessageEnum.TYPE_DINGTALK, "com.alibaba.android.rimet");
        put(MessageEnum.TYPE_JD, "com.jingdong.app.mall");
        put(MessageEnum.TYPE_GMAIL, "com.google.android.gm");
        put(MessageEnum.TYPE_VIBER, "com.viber.voip");
        put(MessageEnum.TYPE_YOUTUBE, "com.google.android.youtube");
        put(MessageEnum.TYPE_TELEGRAM, "org.telegram.messenger.web", "org.telegram.messenger");
        put(MessageEnum.TYPE_HANGOUTS, "com.google.android.talk");
        put(MessageEnum.TYPE_VKONTAKTE, "com.vkontakte.android");
        put(MessageEnum.TYPE_FLICKR, "com.flickr.android");
        put(MessageEnum.TYPE_TUMBLR, "com.tumblr");
        put(MessageEnum.TYPE_PINTEREST, "com.pinterest");
        put(MessageEnum.TYPE_TRUECALLER, "com.truecaller");
        put(MessageEnum.TYPE_PAYTM, "net.one97.paytm");
        put(MessageEnum.TYPE_ZALO, "com.zing.zalo");
        // Supporting another app takes one more put line here with its package names.
        put(MessageEnum.TYPE_MICROSOFT_TEAMS, "com.microsoft.teams");
    }

    /**
     * Each package becomes its own key; if a package were listed twice, the later put would win.
     */
    private static void put(MessageEnum type, String... packageNames) {
        for (String packageName : packageNames) {
            TYPES.put(packageName, type);
        }
    }

    /**
     * Only an exact, case-sensitive match counts: an unlisted package, a different case or null
     * all give TYPE_OTHER, since HashMap.get returns null for a missing key.
     */
    public static MessageEnum getNotificationType(String packageName) {
        MessageEnum type = TYPES.get(packageName);
        return type != null ? type : MessageEnum.TYPE_OTHER;
    }
}

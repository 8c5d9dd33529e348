/*
 * Builds the app-notification settings by loading the saved AppPush from SpManager and filling any
 * empty list with defaults. The default push list starts with a fixed set of messaging apps. A
 * longer set is added only when HBManager reports one of two device families and that family's
 * data handler reports enough message support. The list always ends with a disabled catch-all
 * entry. The default list of other items is empty.
 */
package com.valvivia.zmooaudio.apppush;

import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.sdk.HBManager;

import java.util.ArrayList;
import java.util.List;

public class AppPushManager {


    public static AppPush getAppPush() {
        return getAppPush(true);
    }

    /**
     * Defaults replace only lists that are empty, so a saved non-empty list is returned as stored.
     * With isCream false, the others list is left exactly as loaded, even if it is empty.
     */
    public static AppPush getAppPush(boolean isCream) {
        AppPush appPush = SpManager.getAppPush();
        if (appPush.getOtherItems().isEmpty() && isCream) {
            appPush.setOtherItems(getDefaultOthersItems());
        }
        if (appPush.getPushItems().isEmpty()) {
            appPush.setPushItems(getDefaultPushItems());
        }
        return appPush;
    }


    /**
     * The result is ordered as base entries, then any extended entries, then the catch-all last.
     * New Item objects are built on each call, so editing a returned entry does not change later
     * defaults.
     */
    private static List<AppPush.Item> getDefaultPushItems() {
        List<AppPush.Item> items = new ArrayList<>();
        items.add(new AppPush.Item(new String[]{"com.tencent.mm", "com.tencent.mmin"}, "微信"));
        items.add(new AppPush.Item(new String[]{"com.tencent.tim", "com.tencent.mobileqq"}, "QQ"));
        items.add(new AppPush.Item(new String[]{"com.facebook.katana", "com.facebook.orca"}, "FaceBook"));
        items.add(new AppPush.Item(new String[]{"com.twitter.android"}, "X"));

        items.add(new AppPush.Item(new String[]{"com.whatsapp"}, "WhatsAPP"));
        items.add(new AppPush.Item(new String[]{"com.instagram.android"}, "Instagerm"));

        items.add(new AppPush.Item(new String[]{"com.skype.raider"}, "Skype"));
        items.add(new AppPush.Item(new String[]{"com.kakao.talk"}, "Kakaotalk"));

        items.add(new AppPush.Item(new String[]{"jp.naver.line.android"}, "Line"));
        items.add(new AppPush.Item(new String[]{"com.linkedin.android"}, "LinekedIn"));

        items.add(new AppPush.Item(new String[]{"com.facebook.orca"}, "Messenger"));
        items.add(new AppPush.Item(new String[]{"com.snapchat.android"}, "Snapchat"));
        // For this family, the extended entries are added only when K1cDataHandler has a function
        // list and it reports message expansion support. A null function list yields just the base
        // set.
        if (HBManager.getInstance().isZywl()) {
            if (K1cDataHandler.INSTANCE.functionList != null && K1cDataHandler.INSTANCE.functionList.isSupportMessageExpand()) {
                items.add(new AppPush.Item(new String[]{"com.eg.android.AlipayGphone"}, "支付宝"));
                items.add(new AppPush.Item(new String[]{"com.taobao.taobao"}, "淘宝"));
                items.add(new AppPush.Item(new String[]{"com.ss.android.ugc.aweme"}, "抖音"));
                items.add(new AppPush.Item(new String[]{"com.alibaba.android.rimet"}, "钉钉"));
                items.add(new AppPush.Item(new String[]{"com.jingdong.app.mall"}, "京东"));
                items.add(new AppPush.Item(new String[]{"com.google.android.gm"}, "Gmail"));
                items.add(new AppPush.Item(new String[]{"com.viber.voip"}, "Viber"));
                items.add(new AppPush.Item(new String[]{"com.google.android.youtube"}, "youtube"));
                items.add(new AppPush.Item(new String[]{"org.telegram.messenger.web"}, "Telegram"));
                items.add(new AppPush.Item(new String[]{"com.google.android.talk"}, "Hangouts"));
                items.add(new AppPush.Item(new String[]{"com.vkontakte.android"}, "Vkontakte"));
                items.add(new AppPush.Item(new String[]{"com.flickr.android"}, "Flicker"));
                items.add(new AppPush.Item(new String[]{"com.tumblr"}, "Tumblr"));
                items.add(new AppPush.Item(new String[]{"com.pinterest"}, "Pinterest"));
                items.add(new AppPush.Item(new String[]{"com.truecaller"}, "Truecaller"));
                items.add(new AppPush.Item(new String[]{"net.one97.paytm"}, "Paytm"));
                items.add(new AppPush.Item(new String[]{"com.zing.zalo"}, "Zalo"));
                items.add(new AppPush.Item(new String[]{"com.microsoft.teams"}, "Micrsoftteams"));
            }
        } else if (HBManager.getInstance().isZycx()) {
            // For the other family the test is a count of message types on G9DataHandler's list.
            // With 14 types the result is the 12 base entries plus the catch-all, 13 items. With
            // 15 or more it is 12 + 18 + 1 = 31 items.
            if (G9DataHandler.INSTANCE.functionList != null && G9DataHandler.INSTANCE.functionList.getMessageEnums().size() > 14) {
                items.add(new AppPush.Item(new String[]{"com.eg.android.AlipayGphone"}, "支付宝"));
                items.add(new AppPush.Item(new String[]{"com.taobao.taobao"}, "淘宝"));
                items.add(new AppPush.Item(new String[]{"com.ss.android.ugc.aweme"}, "抖音"));
                items.add(new AppPush.Item(new String[]{"com.alibaba.android.rimet"}, "钉钉"));
                items.add(new AppPush.Item(new String[]{"com.jingdong.app.mall"}, "京东"));
                items.add(new AppPush.Item(new String[]{"com.google.android.gm"}, "Gmail"));
                items.add(new AppPush.Item(new String[]{"com.viber.voip"}, "Viber"));
                items.add(new AppPush.Item(new String[]{"com.google.android.youtube"}, "youtube"));
                items.add(new AppPush.Item(new String[]{"org.telegram.messenger.web"}, "Telegram"));
                items.add(new AppPush.Item(new String[]{"com.google.android.talk"}, "Hangouts"));
                items.add(new AppPush.Item(new String[]{"com.vkontakte.android"}, "Vkontakte"));
                items.add(new AppPush.Item(new String[]{"com.flickr.android"}, "Flicker"));
                items.add(new AppPush.Item(new String[]{"com.tumblr"}, "Tumblr"));
                items.add(new AppPush.Item(new String[]{"com.pinterest"}, "Pinterest"));
                items.add(new AppPush.Item(new String[]{"com.truecaller"}, "Truecaller"));
                items.add(new AppPush.Item(new String[]{"net.one97.paytm"}, "Paytm"));
                items.add(new AppPush.Item(new String[]{"com.zing.zalo"}, "Zalo"));
                items.add(new AppPush.Item(new String[]{"com.microsoft.teams"}, "Micrsoftteams"));
            }
        }
        // The catch-all entry has no package names and starts disabled, unlike every entry above,
        // which uses the enabled-by-default constructor.
        items.add(new AppPush.Item(new String[]{}, "其他消息", false));
        return items;
    }

    /**
     * Returns a new empty list on each call.
     */
    private static List<AppPush.Item> getDefaultOthersItems() {
        return new ArrayList<>();
    }

}

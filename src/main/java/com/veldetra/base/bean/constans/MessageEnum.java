/*
 * Lists message-notification types whose code is the ordinal, with no reverse lookup.
 */
package com.veldetra.base.bean.constans;

/**
 * 消息提醒类型. The value is the declaration position: 0-12 are the first-level types (bits 0-12
 * of the function list), 13 and up the second-level types (bits 16 and up). Constants may only be
 * appended.
 */
public enum MessageEnum {
    TYPE_PHONE, TYPE_MESSAGE, TYPE_WECHAT, TYPE_QQ, TYPE_FACEBOOK, TYPE_TWITTER, TYPE_WHATSAPP,
    TYPE_INSTAGRAM, TYPE_SKYPE, TYPE_KAKAO_TALK, TYPE_LINE, TYPE_LINKEDIN, TYPE_OTHER,
    TYPE_MESSENGER, TYPE_SNAPCHAT, TYPE_ALIPAY, TYPE_TAOBAO, TYPE_DOUYIN, TYPE_DINGTALK, TYPE_JD,
    TYPE_GMAIL, TYPE_VIBER, TYPE_YOUTUBE, TYPE_TELEGRAM, TYPE_HANGOUTS, TYPE_VKONTAKTE, TYPE_FLICKR,
    TYPE_TUMBLR, TYPE_PINTEREST, TYPE_TRUECALLER, TYPE_PAYTM, TYPE_ZALO, TYPE_MICROSOFT_TEAMS;

    /**
     * Codes run 0 to 32 across 33 constants: TYPE_OTHER is 12, the last first-level type, and
     * TYPE_MESSENGER is 13, the first second-level one.
     */
    public int getValue() {
        return ordinal();
    }
}

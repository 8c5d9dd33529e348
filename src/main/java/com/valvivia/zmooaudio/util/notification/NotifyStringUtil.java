/*
 * Cleans notification text by package. Empty input comes back unchanged, Skype text that lacks the
 * word "Skype" becomes empty, and characters outside the plain ranges are replaced by an [Emoji]
 * marker. The caller chooses either one marker for each such char or a single marker for the whole
 * text.
 */
package com.valvivia.zmooaudio.util.notification;

import android.text.TextUtils;

import com.valvivia.zmooaudio.util.LogUtil;

public class NotifyStringUtil {
    public static String specialStringFormat(String packageName, String content) {
        // Defaults to a single marker for the whole text.
        return specialStringFormat(packageName, content, false);
    }

    public static String specialStringFormat(String packageName, String content, boolean isAll) {

        // A null or empty package or content returns content unchanged, so null can come back.
        if (TextUtils.isEmpty(packageName)) return content;
        if (TextUtils.isEmpty(content)) return content;
        switch (packageName) {
            case "com.skype.raider":
                if (content.contains("Skype")) {
                    return defaultStringFormat(content, isAll);
                } else {
                    return "";
                }
            default:
                return defaultStringFormat(content, isAll);
        }
    }


    /**
     * Rewrites only when containsEmoji finds a non-plain char; otherwise the original string is
     * returned.
     */
    private static String defaultStringFormat(String contentStr, boolean isAll) {
        if (containsEmoji(contentStr)) {
            LogUtil.d("包含表情，特殊处理");
            contentStr = replace(contentStr, "");
            return replaceEmoji(contentStr, isAll);
        } else {
            LogUtil.d("没有表情，正常处理");
        }
        return contentStr;
    }

    private static String replace(String str, String src) {
        return str.replace(src, "");
    }


    /**
     * 检查是否包含Emoji表情
     */
    private static boolean containsEmoji(String content) {

        // Returns true as soon as one char fails isEmojiCharacter, meaning it is not a plain
        // character.
        int len = content.length();
        for (int i = 0; i < len; i++) {
            char codePoint = content.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With isAll false, only the first non-plain char becomes [Emoji] and later ones are dropped,
     * so emoji, "a", emoji gives "[Emoji]a". With isAll true, every non-plain char adds a marker,
     * so a surrogate pair adds two. The result is trimmed.
     */
    private static String replaceEmoji(String content, boolean isAll) {

        int len = content.length();
        StringBuilder contentBuilder = new StringBuilder("");
        boolean isFirst = true;
        for (int i = 0; i < len; i++) {
            char codePoint = content.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                if (isAll) {
                    contentBuilder.append("[Emoji]");
                } else {
                    if (isFirst) {
                        contentBuilder.append("[Emoji]");
                        isFirst = false;
                    }
                }
            } else {
                contentBuilder.append(codePoint);
            }
        }
        return contentBuilder.toString().trim();
    }

    /**
     * 判断是否是普通字符（非Emoji字符时返回true）
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {

        // Surrogate halves 0xD800 to 0xDFFF, 0xFFFE, 0xFFFF and control chars other than NUL, tab,
        // LF and CR fall outside these ranges. This is how the chars of supplementary characters
        // such as most emoji are caught.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}

/*
 * Stores and reads the login token and the account as JSON strings in the AppLocalData
 * preferences, using GsonUtils for both directions. The readers return null when the stored string
 * is empty or parsing throws. The savers ignore null input and report false. Logout resets both
 * entries.
 */
package com.valvivia.zmooaudio.account;

import android.text.TextUtils;

import com.valvivia.zmooaudio.db.preferences.AppLocalData;
import com.valvivia.zmooaudio.util.GsonUtils;

public class AccessToken {

    public static Token getAccessToken() {
        // The token is only read once AppLocalData reports it is initialised; the account reader
        // below has no such check.
        if (!AppLocalData.getInstance().isInit()) return null;
        try {
            String json = AppLocalData.getInstance().accessToken.get();
            if (!TextUtils.isEmpty(json))
                return GsonUtils.parserJsonToArrayBean(json, Token.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean saveAccessToken(Token token) {
        if (token == null) return false;
        AppLocalData.getInstance().accessToken.set(GsonUtils.toJsonString(token));
        return true;
    }

    public static Account getAccessAccount() {
        try {
            String json = AppLocalData.getInstance().accessAccount.get();
            if (!TextUtils.isEmpty(json)) {
                return GsonUtils.parserJsonToArrayBean(json, Account.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean saveAccessAccount(Account account) {
        if (account == null) return false;
        AppLocalData.getInstance().accessAccount.set(GsonUtils.toJsonString(account));
        return true;
    }

    public static void logout() {
        AppLocalData.getInstance().accessToken.reset();
        AppLocalData.getInstance().accessAccount.reset();
    }
}

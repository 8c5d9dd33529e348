/*
 * Maps server and network error codes to string resources and handles an expired login token.
 * getErrorMsg looks a code up in a static table and falls back to the generic 500 message.
 * onTokenFailed shows one shared dialog over the most recent activity; on confirm it logs out and
 * opens LoginActivity. While the dialog may be showing, an application-wide lifecycle callback
 * stays registered so the dialog is dismissed and forgotten when its activity is destroyed.
 */
package com.valvivia.zmooaudio.network;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.moudle.login.activity.LoginActivity;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.ActivityManager;

import java.util.HashMap;

public class ErrorCode {

    /**
     * Neither this nor DATA_ERROR is in the message table, so getErrorMsg returns the generic 500
     * text for both.
     */
    public static final int TOKEN_ERROR = -1;

    public static final int DATA_ERROR = -2;

    //无网络
    public static final int NET_WORK_ERROR = -100;

    //参数为空
    private static final int ACCOUNT_EMPTY = 201;
    private static final int PASSWORD_EMPTY = 202;
    private static final int ACCOUNT_EXIST = 203;
    private static final int ACCOUNT_LOGIN_FAIL = 204;
    private static final int REGISTER_FAIL = 205;
    private static final int ACCOUNT_NONE = 206;
    private static final int PASSWORD_ERROR = 207;

    // 数据同步 上传数据 查询数据
    private static final int QUERY_DATA_FAIL = 209;
    private static final int UPDATE_DATA_FAIL = 210;

    // 查询 修改 上传个人信息
    private static final int QUERY_PERSON_INFO_FAIL = 211;
    private static final int UPDATE_PERSON_INFO_FAIL = 212;
    private static final int UPDATE_HEADER_FAIL = 213;

    //验证码错误
    private static final int CODE_EMPTY = 214;
    private static final int CODE_ERROR = 215;
    private static final int NO_EMAIL_FAIL = 216;

    // 应用更新失败
    private static final int APP_UPDATE_FAIL = 217;

    // 排行榜 获取数据失败
    public static final int RANK_GET_FAIL = 218;

    // 忘记密码 修改失败
    private static final int FORGET_PASSWORD_FAIL = 219;

    /**
     * Keys are error codes and values are string resource ids; the table is filled once in the
     * static block below and only read afterwards.
     */
    private static final HashMap<Integer, Integer> mErrorCodeMap = new HashMap<>();

    static {
        mErrorCodeMap.put(NET_WORK_ERROR, R.string.login_net_unconnct);

        //参数为空
        mErrorCodeMap.put(ACCOUNT_EMPTY, R.string.server_error_code_201);
        mErrorCodeMap.put(PASSWORD_EMPTY, R.string.server_error_code_202);
        mErrorCodeMap.put(ACCOUNT_EXIST, R.string.server_error_code_203);
        mErrorCodeMap.put(ACCOUNT_LOGIN_FAIL, R.string.server_error_code_204);
        mErrorCodeMap.put(REGISTER_FAIL, R.string.server_error_code_205);
        mErrorCodeMap.put(ACCOUNT_NONE, R.string.server_error_code_206);
        mErrorCodeMap.put(PASSWORD_ERROR, R.string.server_error_code_207);

        // 数据同步 上传数据 查询数据
        mErrorCodeMap.put(QUERY_DATA_FAIL, R.string.server_error_code_209);
        mErrorCodeMap.put(UPDATE_DATA_FAIL, R.string.server_error_code_210);

        // 查询 修改 上传个人信息
        mErrorCodeMap.put(QUERY_PERSON_INFO_FAIL, R.string.server_error_code_211);
        mErrorCodeMap.put(UPDATE_PERSON_INFO_FAIL, R.string.server_error_code_212);
        mErrorCodeMap.put(UPDATE_HEADER_FAIL, R.string.server_error_code_213);
        mErrorCodeMap.put(CODE_EMPTY, R.string.server_error_code_214);
        mErrorCodeMap.put(CODE_ERROR, R.string.server_error_code_215);

        // Code 216 shows the feedback prompt for entering an email rather than a server_error
        // string.
        mErrorCodeMap.put(NO_EMAIL_FAIL, R.string.mine_feedback_enterMail);

        // 应用更新失败
        mErrorCodeMap.put(APP_UPDATE_FAIL, R.string.server_error_app_update_fail);

        // 排行榜 获取数据失败
        mErrorCodeMap.put(RANK_GET_FAIL, R.string.server_error_rank_get_fail);

        // 忘记密码 修改失败
        mErrorCodeMap.put(FORGET_PASSWORD_FAIL, R.string.server_error_forget_password_fail);

        // 500 is mapped explicitly to the same resource that getErrorMsg uses as its default.
        mErrorCodeMap.put(500, R.string.server_error_code_500);

    }

    /**
     * Returns a resource id, not text. For 207 it returns server_error_code_207; for 208, which no
     * entry covers, it falls back to server_error_code_500.
     */
    public static int getErrorMsg(int errorCode) {
        return mErrorCodeMap.getOrDefault(errorCode, R.string.server_error_code_500);
    }

    //region token failed
    private static Dialog mTokenFailedDialog;
    public static void onTokenFailed() {
        Activity lastActivity = ActivityManager.getInstance().lastElement();

        // Without a live top activity there is no window to show the dialog in, so nothing
        // happens.
        if (lastActivity == null || lastActivity.isFinishing()) {
            return;
        }

        Application application = HBManager.getInstance().getApplication();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // While a dialog is stored, a further token failure returns here without showing a second
        // one.
        if (mTokenFailedDialog != null) return;

        mTokenFailedDialog = DialogUtil.hint().showTokenFailDialog(lastActivity, new HintDialog.CallBack() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Confirm clears the stored token and starts LoginActivity from the activity the
                // dialog was shown over. It then clears the reference so a later token failure can
                // show a new dialog.
                AccessToken.logout();
                lastActivity.startActivity(new Intent(lastActivity, LoginActivity.class));
                mTokenFailedDialog = null;
            }
        });

        // The dismiss listener unregisters the lifecycle callback, so activities are only watched
        // while a dialog is around.
        mTokenFailedDialog.setOnDismissListener(dialogInterface -> application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks));
        mTokenFailedDialog.show();
    }

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        // When the activity that the dialog's context wraps is destroyed, the
        // dialog is dismissed and the static reference dropped, so it does not outlive its window.
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mTokenFailedDialog == null) return;
            // Compares the activity behind the dialog's context with the one being destroyed; a
            // destroyed activity that did not host the dialog leaves it alone.
            if (unwrapActivity(mTokenFailedDialog.getContext()) == activity) {
                mTokenFailedDialog.dismiss();
                mTokenFailedDialog = null;
            }
        }
    };

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity, so a theme
     * wrapper around an activity is unwrapped one step to reach it. A context that wraps no
     * Activity yields null and never matches in onActivityDestroyed.
     */
    private static Activity unwrapActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    //endregion token failed
}

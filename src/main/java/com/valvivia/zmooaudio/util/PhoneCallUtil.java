/*
 * Each call checks the Android version its TelecomManager method needs and does nothing on older
 * phones. A missing permission is logged instead of thrown.
 */
package com.valvivia.zmooaudio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

/**
 * Answers or ends the ringing call through TelecomManager (needs ANSWER_PHONE_CALLS).
 */
public class PhoneCallUtil {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(PhoneCallUtil.class);

    /**
     * The lint warning is silenced because a denied permission surfaces as the SecurityException
     * caught below.
     */
    @SuppressLint("MissingPermission")
    public static void acceptCall(Context context, String number) {
        logger.d("acceptCall ", number);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // acceptRingingCall needs Android 8. number is only logged; whatever call is
                // ringing gets answered.
                telecom(context).acceptRingingCall();
            }
        } catch (SecurityException e) {
            logger.e("acceptCall:", e);
        }
    }

    @SuppressLint("MissingPermission")
    public static void rejectCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // endCall needs Android 9; older phones are left ringing.
                telecom(context).endCall();
            }
        } catch (SecurityException e) {
            logger.e("rejectCall:", e);
        }
    }

    private static TelecomManager telecom(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }
}

/*
 * Registers one receiver for system broadcasts and routes each intent by its action to the
 * matching ReceiverDelegate handler. onBind registers AbortReceiver with the filter from
 * getIntentFilter, the receiver passes every intent to notifyData, and commonExtracted reads the
 * extras and calls the delegate. The isBind flag keeps registration and unregistration paired, so
 * onBind and unBind can each be called more than once. Both should be given the same Context,
 * since a receiver is unregistered from the context it was registered with.
 */
package com.valvivia.zmooaudio.keeplive.observer.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valvivia.zmooaudio.bean.SmsBean;
import com.valvivia.zmooaudio.keeplive.observer.delegate.ReceiverDelegate;
import com.valvivia.zmooaudio.keeplive.observer.util.SmsUtils;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ReceiverActionManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ReceiverActionManager instance;

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(ReceiverActionManager.class);
    /**
     * True between a successful onBind and the next unBind; it prevents a second registration, and
     * it prevents unregistering a receiver that is not registered, which Android rejects with an
     * exception.
     */
    private boolean isBind = false;

    public static ReceiverActionManager getInstance() {
        if (instance == null) {
            instance = new ReceiverActionManager();
        }
        return instance;
    }


    private BroadcastReceiver mCommonReceiver = new AbortReceiver();

    public void onBind(Context mContext) {
        logger.d("绑定广播 = " + mContext);
        if (!isBind) {
            // On SDK 26 and above the receiver is registered with RECEIVER_EXPORTED, letting
            // broadcasts from outside the app reach it.
            if (Build.VERSION.SDK_INT >= 26) {
                mContext.registerReceiver(mCommonReceiver, getIntentFilter(), Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mCommonReceiver, getIntentFilter());
            }
            isBind = true;
        }
    }

    public void unBind(Context mContext) {
        if (isBind) {
            mContext.unregisterReceiver(mCommonReceiver);
            isBind = false;
        }

    }

    /**
     * 通知数据更新
     *
     * @param action
     * @param intent
     */
    public void notifyData(String action, Intent intent) {
        // The action argument is unused; routing reads the action from the intent itself.
        commonExtracted(intent);
    }

    /**
     * Not available as a public SDK constant, so the action string is written out here; the filter
     * and the switch both use this one constant.
     */
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * Builds a new filter on each call; an action added here also needs a case in commonExtracted,
     * or it is received and ignored.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(ACTION_VOLUME_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // every action commonExtracted handles
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        return intentFilter;
    }

    public void commonExtracted(Intent intent) {
        String action = intent.getAction();
        logger.d("接收到的广播 = " + action);
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // Only the final off and on states are forwarded; the turning-on and turning-off
                // states, and the default 0 for a missing extra, match no case.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        ReceiverDelegate.getInstance().onBlueToothStateChanged(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        ReceiverDelegate.getInstance().onBlueToothStateChanged(true);
                        break;
                }
                break;

            // Date, timezone and time changes all go to the same handler.
            case Intent.ACTION_DATE_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_TIME_CHANGED:
                ReceiverDelegate.getInstance().onDateChanged();
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Both extras are passed unchanged; the number may be null, which
                // onPhoneStateChanged treats as nothing to send when ringing.
                String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                logger.d("来电状态", phoneState, " 来电号码", phoneNumber);
                ReceiverDelegate.getInstance().onPhoneStateChanged(phoneState, phoneNumber);
                break;

            case Intent.ACTION_SCREEN_ON:
                ReceiverDelegate.getInstance().onScreenLightChanged(true);
                break;
            case Intent.ACTION_SCREEN_OFF:
                ReceiverDelegate.getInstance().onScreenLightChanged(false);
                break;
            case ACTION_VOLUME_CHANGED:
                ReceiverDelegate.getInstance().onVolumeChanged();
                break;

            case Intent.ACTION_LOCALE_CHANGED:
                ReceiverDelegate.getInstance().onLanguageChanged();
                break;

            case "android.provider.Telephony.SMS_RECEIVED":
                // Parsing uses the delegate's live contact map, and the cast assumes parseSms
                // returns a HashMap.
                Map<String, SmsBean> smsBeanMap = SmsUtils.parseSms(intent, ReceiverDelegate.getInstance().getContacts());
                logger.d("收到的短信", smsBeanMap);
                ReceiverDelegate.getInstance().onSmsStatusChanged((HashMap<String, SmsBean>) smsBeanMap);
                break;
        }
    }


    /**
     * An inner class, so each instance forwards straight to the owning manager's notifyData.
     */
    public class AbortReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            String action = mIntent.getAction();

            notifyData(action, mIntent);
        }
    }

}

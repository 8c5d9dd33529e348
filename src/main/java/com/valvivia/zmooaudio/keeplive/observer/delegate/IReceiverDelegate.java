/*
 * Declares callbacks for SMS, notification, phone-state, volume, screen, Bluetooth, time, date,
 * language and contact-permission changes, plus a getter that returns contacts as a
 * string-to-string map.
 */
package com.valvivia.zmooaudio.keeplive.observer.delegate;

import com.valvivia.zmooaudio.bean.SmsBean;
import com.valvivia.zmooaudio.util.notification.SmartMsg;

import java.util.HashMap;
import java.util.Map;

public interface IReceiverDelegate {
    void onSmsStatusChanged(HashMap<String, SmsBean> currentMap);

    void onNotificationChanged(SmartMsg msg);

    void onLanguageChanged();

    void onPhoneStateChanged(String number, String state);

    void onVolumeChanged();

    void onScreenLightChanged(boolean isScreenOn);

    void onBlueToothStateChanged(boolean isBluetoothEnable);

    void onTimeChanged();

    void onDateChanged();

    void onContactPermissionsChanged();

    Map<String, String> getContacts();
}

/*
 * Keeps SDK state across app runs in one private SharedPreferences file, reached through a lazily
 * created singleton. init opens the file, and every getter and setter reads or writes it directly,
 * so calling any of them before init throws a NullPointerException. Setters use apply, which
 * writes to disk in the background while later reads see the new value at once. Stored JSON
 * strings are saved as given, without parsing.
 */
package com.veldetra.base.sp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * SDK values kept in SharedPreferences; init must run before any other call.
 */
public class SDKLocalData {
    private static final String SP_NAME = "veldetra_sdk_data";
    private static final String KEY_FUNCTION_LIST = "function_list";
    private static final String KEY_MTU = "mtu";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_CUSTOM_DAIL_SIZE_INFO = "custom_dail_size_info";
    /**
     * Payload size of the default 23-byte ATT MTU.
     */
    private static final int MIN_MTU = 20;
    /**
     * Null until init runs; every method below dereferences it.
     */
    private SharedPreferences sp;

    private SDKLocalData() {
    }

    public static SDKLocalData getInstance() {
        // The holder class is loaded on first use, so the instance is made once, thread-safely,
        // without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
        sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * FunctionList as JSON, or null before the first function list arrives.
     */
    public String getFunctionList() {
        return sp.getString(KEY_FUNCTION_LIST, null);
    }

    public void setFunctionList(String json) {
        sp.edit().putString(KEY_FUNCTION_LIST, json).apply();
    }

    /**
     * Payload bytes per BLE write, never below 20.
     */
    public int getMtu() {
        // Nothing stored, a stored 0, or any value under 20 all yield 20; a stored 185 yields 185.
        return Math.max(MIN_MTU, sp.getInt(KEY_MTU, MIN_MTU));
    }

    public void setMtu(int mtu) {
        sp.edit().putInt(KEY_MTU, mtu).apply();
    }

    /**
     * This phone's id sent to the device; made at the first call and kept from then on.
     */
    public synchronized String getUUID() {
        // synchronized on this instance so that two first calls cannot each make and store a
        // different id.
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // Once stored, the id is returned on every later call and is never regenerated here.
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public void setDeviceInfo(String json) {
        sp.edit().putString(KEY_DEVICE_INFO, json).apply();
    }

    public void setCustomDailSizeInfo(String json) {
        sp.edit().putString(KEY_CUSTOM_DAIL_SIZE_INFO, json).apply();
    }

    private static final class SingletonHolder {
        private static final SDKLocalData INSTANCE = new SDKLocalData();
    }
}

/*
 * A static facade over the app's preference store: each entry is read from the AppLocalData
 * singleton and is either a plain value or a JSON string that GsonUtils turns into bean lists or
 * single beans. Setters serialize the whole value and overwrite the entry. Add and remove methods
 * read the full stored list, change it in memory and write it all back. When an entry holds an
 * empty string, getters differ: some return a new mutable list, some an immutable empty list, some
 * a default bean, and some return null.
 */
package com.valvivia.zmooaudio.db;

import android.text.TextUtils;

import com.veldetra.base.bean.CustomDail;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.bean.AddressBook;
import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.bean.SmartClock;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.bean.SpG9Function;
import com.valvivia.zmooaudio.bean.SpHsFunction;
import com.valvivia.zmooaudio.bean.SpK1Function;
import com.valvivia.zmooaudio.db.preferences.AppLocalData;
import com.valvivia.zmooaudio.util.GsonUtils;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; every method reaches storage through AppLocalData.getInstance(), so
 * two calls see each other's writes only through that store.
 */
public class SpManager {

    public static boolean isFirstRun() {
        return AppLocalData.getInstance().firstRun.get();
    }

    public static void setFirstRun(boolean isFirstRun) {
        AppLocalData.getInstance().firstRun.set(isFirstRun);
    }

    /**
     * 连接成功的设备列表
     */
    public static List<Device> getConnectDevice() {
        String devicesJson = AppLocalData.getInstance().connectDevice.get();
        // Returns a new mutable ArrayList rather than null, so addConnectDevice can insert into
        // the result without a null check.
        if (TextUtils.isEmpty(devicesJson)) {
            return new ArrayList<>();
        }

        return GsonUtils.parserJsonToArrayBeans(devicesJson, Device.class);
    }

    public static void setConnectDevice(List<Device> devices) {
        AppLocalData.getInstance().connectDevice.set(GsonUtils.toJsonString(devices));
    }

    /**
     * Adds a device at index 0, so the stored list runs newest first, unless an entry equal by
     * Device.equals already exists; that entry is left where it is and nothing is written.
     * Example: stored [A, B], adding C stores [C, A, B]; adding A again leaves [A, B] unchanged.
     */
    public static void addConnectDevice(Device device) {
        LogUtil.d("添加设备,", GsonUtils.toJsonString(device));

        boolean isExist = false;
        List<Device> devices = getConnectDevice();
        for (Device d : devices) {
            if (d.equals(device)) {
                isExist = true;
                break;
            }
        }

        if (isExist) {
            return;
        }

        devices.add(0, device);
        setConnectDevice(devices);
    }

    /**
     * Parses the stored JSON directly and returns early when nothing is stored. It matches on
     * getAddress() with case-sensitive String.equals and removes only the first matching entry.
     */
    public static void removeDevice(String address) {
        String devicesJson = AppLocalData.getInstance().connectDevice.get();
        if (TextUtils.isEmpty(devicesJson)) {
            return;
        }

        List<Device> devices =
                GsonUtils.parserJsonToArrayBeans(devicesJson, Device.class);

        Device removeDevice = null;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(address)) {
                removeDevice = devices.get(i);
                break;
            }
        }

        // Storage is rewritten only when a match was found, so an unknown address leaves the entry
        // untouched.
        if (removeDevice != null) {
            devices.remove(removeDevice);
            setConnectDevice(devices);
        }
    }

    /**
     * Returns true as soon as any stored device's address equals the argument exactly. "AA:BB" and
     * "aa:bb" count as different addresses.
     */
    public static boolean isDeviceBind(String address) {
        String devicesJson = AppLocalData.getInstance().connectDevice.get();
        if (TextUtils.isEmpty(devicesJson)) {
            return false;
        }

        List<Device> devices = GsonUtils.parserJsonToArrayBeans(devicesJson, Device.class);
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(address)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取Eq自定义参数
     */
    public static List<EqCustomInfo> getEqCustomInfo() {
        String customEqs = AppLocalData.getInstance().customEqs.get();
        // An empty entry yields a new mutable list; callers typically edit it and pass it back to
        // setEqCustomInfo.
        if (TextUtils.isEmpty(customEqs)) {
            return new ArrayList<>();
        }
        return GsonUtils.parserJsonToArrayBeans(customEqs, EqCustomInfo.class);
    }

    /**
     * 设置Eq自定义参数
     */
    public static void setEqCustomInfo(List<EqCustomInfo> eqInfo) {
        AppLocalData.getInstance().customEqs.set(GsonUtils.toJsonString(eqInfo));
    }

    /**
     * 获取推送设置参数
     */
    public static AppPush getAppPush() {
        String apps = AppLocalData.getInstance().appPush.get();
        // Push settings are a single object, not a list, so an empty entry yields a freshly
        // constructed AppPush with its default values.
        if (TextUtils.isEmpty(apps)) {
            return new AppPush();
        }

        return GsonUtils.parserJsonToArrayBean(apps, AppPush.class);
    }

    /**
     * 设置推送设置参数
     */
    public static void setAppPush(AppPush appPush) {
        AppLocalData.getInstance().appPush.set(GsonUtils.toJsonString(appPush));
    }

    /**
     * 获取智能闹钟参数
     */
    public static List<SmartClock> getSmartClock() {
        String clocks = AppLocalData.getInstance().smartClock.get();
        // Clocks are stored as one list; callers edit the returned list and pass it back to
        // setSmartClock to persist it.
        if (TextUtils.isEmpty(clocks)) {
            return new ArrayList<>();
        }
        return GsonUtils.parserJsonToArrayBeans(clocks, SmartClock.class);
    }

    /**
     * 设置智能闹钟参数
     */
    public static void setSmartClock(List<SmartClock> clocks) {
        AppLocalData.getInstance().smartClock.set(GsonUtils.toJsonString(clocks));
    }

    /**
     * 获取紧急联系人
     */
    public static List<AddressBook> getSosContacts() {
        String contacts = AppLocalData.getInstance().sosContact.get();
        if (TextUtils.isEmpty(contacts)) {
            return new ArrayList<>();
        }

        return GsonUtils.parserJsonToArrayBeans(contacts, AddressBook.class);
    }

    /**
     * 设置紧急联系人
     */
    public static void setSosContacts(List<AddressBook> contacts) {
        AppLocalData.getInstance().sosContact.set(GsonUtils.toJsonString(contacts));
    }

    /**
     * 获取设备功能列表
     */
    public static List<SpK1Function> getFunctionList() {
        String functions = AppLocalData.getInstance().functionList.get();
        // Returns null, not an empty list, when nothing is stored. The address-based methods below
        // replace that null with an empty list before use.
        if (TextUtils.isEmpty(functions)) {
            return null;
        }
        return GsonUtils.parserJsonToArrayBeans(functions, SpK1Function.class);
    }

    /**
     * 获取指定蓝牙地址设备的功能列表
     */
    public static SpK1Function getFunctionList(String address) {
        // Builds a map from address to record. If two stored records share an address, the later
        // one wins. An unknown address returns a new default SpK1Function that is not saved.
        List<SpK1Function> functionList = getFunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        Map<String, SpK1Function> functionMap = new HashMap<>();
        for (SpK1Function f : functionList) {
            functionMap.put(f.address, f);
        }
        return functionMap.getOrDefault(address, new SpK1Function());
    }

    /**
     * Upserts by address: a record with the same address replaces the old one and any other
     * address is added. The list is written back from HashMap values, so the stored order follows
     * hash iteration, not insertion. Example: stored [x(addr1), y(addr2)], adding z(addr1) stores
     * z and y in some order.
     */
    public static void addFunctionList(SpK1Function function) {
        List<SpK1Function> functionList = getFunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }

        Map<String, SpK1Function> functionMap = new HashMap<>();
        for (SpK1Function f : functionList) {
            functionMap.put(f.address, f);
        }

        functionMap.put(function.address, function);

        AppLocalData.getInstance().functionList.set(GsonUtils.toJsonString(new ArrayList(functionMap.values())));
    }

    /**
     * Drops the record for the address if present, then always writes the remaining records back,
     * even when the address was not found.
     */
    public static void removeFunctionList(String address) {
        List<SpK1Function> functionList = getFunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }

        Map<String, SpK1Function> functionMap = new HashMap<>();
        for (SpK1Function f : functionList) {
            functionMap.put(f.address, f);
        }

        functionMap.remove(address);

        AppLocalData.getInstance().functionList.set(GsonUtils.toJsonString(new ArrayList(functionMap.values())));
    }

    /**
     * 获取设备功能列表
     */
    public static List<SpG9Function> getG9FunctionList() {
        // Same storage pattern as the SpK1Function list but under its own key, so G9 records and
        // K1 records never overwrite each other.
        String functions = AppLocalData.getInstance().G9functionList.get();
        if (TextUtils.isEmpty(functions)) {
            return null;
        }
        return GsonUtils.parserJsonToArrayBeans(functions, SpG9Function.class);
    }

    /**
     * 获取指定蓝牙地址设备的功能列表
     */
    public static SpG9Function getG9FunctionList(String address) {
        // Lookup by address; a missing address gives a new, unsaved SpG9Function instead of null.
        List<SpG9Function> functionList = getG9FunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        Map<String, SpG9Function> functionMap = new HashMap<>();
        for (SpG9Function f : functionList) {
            functionMap.put(f.address, f);
        }
        return functionMap.getOrDefault(address, new SpG9Function());
    }

    /**
     * Upsert keyed on function.address; the stored order afterwards follows HashMap iteration.
     */
    public static void addG9FunctionList(SpG9Function function) {
        List<SpG9Function> functionList = getG9FunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }

        Map<String, SpG9Function> functionMap = new HashMap<>();
        for (SpG9Function f : functionList) {
            functionMap.put(f.address, f);
        }

        functionMap.put(function.address, function);

        AppLocalData.getInstance().G9functionList.set(GsonUtils.toJsonString(new ArrayList(functionMap.values())));
    }

    /**
     * Removes by address and rewrites the entry unconditionally.
     */
    public static void removeG9FunctionList(String address) {
        List<SpG9Function> functionList = getG9FunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }

        Map<String, SpG9Function> functionMap = new HashMap<>();
        for (SpG9Function f : functionList) {
            functionMap.put(f.address, f);
        }

        functionMap.remove(address);

        AppLocalData.getInstance().G9functionList.set(GsonUtils.toJsonString(new ArrayList(functionMap.values())));
    }

    /**
     * 获取设备功能列表
     */
    public static List<SpHsFunction> getHsFunctionList() {
        // Returns null when the entry is empty; the address-based Hs methods substitute an empty
        // list.
        String functions = AppLocalData.getInstance().hsFunctionList.get();
        if (TextUtils.isEmpty(functions)) {
            return null;
        }
        return GsonUtils.parserJsonToArrayBeans(functions, SpHsFunction.class);
    }

    /**
     * 获取指定蓝牙地址设备的功能列表
     */
    public static SpHsFunction getHsFunctionList(String address) {
        // An unknown address gives a new, unsaved SpHsFunction rather than null.
        List<SpHsFunction> functionList = getHsFunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        Map<String, SpHsFunction> functionMap = new HashMap<>();
        for (SpHsFunction f : functionList) {
            functionMap.put(f.address, f);
        }
        return functionMap.getOrDefault(address, new SpHsFunction());
    }

    /**
     * Replaces any record with the same address and persists the map's values as a list.
     */
    public static void addHsFunctionList(SpHsFunction function) {
        List<SpHsFunction> functionList = getHsFunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }

        Map<String, SpHsFunction> functionMap = new HashMap<>();
        for (SpHsFunction f : functionList) {
            functionMap.put(f.address, f);
        }

        functionMap.put(function.address, function);

        AppLocalData.getInstance().hsFunctionList.set(GsonUtils.toJsonString(new ArrayList(functionMap.values())));
    }

    /**
     * The rewrite happens even if the address was absent, leaving the remaining records in map
     * iteration order.
     */
    public static void removeHsFunctionList(String address) {
        List<SpHsFunction> functionList = getHsFunctionList();
        if (functionList == null) {
            functionList = new ArrayList<>();
        }

        Map<String, SpHsFunction> functionMap = new HashMap<>();
        for (SpHsFunction f : functionList) {
            functionMap.put(f.address, f);
        }

        functionMap.remove(address);

        AppLocalData.getInstance().hsFunctionList.set(GsonUtils.toJsonString(new ArrayList(functionMap.values())));
    }

    /**
     * 获取手机所有联系人
     */
    public static List<AddressBook> getLocalAddressBook() {
        String localAddressBook = AppLocalData.getInstance().localAddressBook.get();
        if (TextUtils.isEmpty(localAddressBook)) {
            // Collections.emptyList() is immutable, so callers must copy the result before adding
            // contacts. Other list getters here return a mutable ArrayList instead.
            return Collections.emptyList();
        }
        return GsonUtils.parserJsonToArrayBeans(localAddressBook, AddressBook.class);
    }

    /**
     * 设置手机通讯录
     */
    public static void setLocalAddressBook(List<AddressBook> localAddressBook) {
        AppLocalData.getInstance().localAddressBook.set(GsonUtils.toJsonString(localAddressBook));
    }

    /**
     * 获取已添加的智能手表
     */
    public static List<SmartWatch> getSmartWatchs() {
        String smartWatchJson = AppLocalData.getInstance().smartWatchList.get();
        if (TextUtils.isEmpty(smartWatchJson)) {
            // Same immutable empty result as the address book when nothing is stored; copy before
            // modifying.
            return Collections.emptyList();
        }
        return GsonUtils.parserJsonToArrayBeans(smartWatchJson, SmartWatch.class);
    }

    /**
     * 设置已添加的智能手表
     */
    public static void setSmartWatchs(List<SmartWatch> smartWatchs) {
        AppLocalData.getInstance().smartWatchList.set(GsonUtils.toJsonString(smartWatchs));
    }

    public static void setCustomDailLocalPath(String path) {
        // The path is stored as a raw string, not JSON; clear() resets it to an empty string.
        AppLocalData.getInstance().customDialLocalPath.set(path);
    }

    public static String getCustomDailLocalPath() {
        return AppLocalData.getInstance().customDialLocalPath.get();
    }

    /**
     * Plain boolean flag stored directly, with no JSON encoding.
     */
    public static void setSmsEnable(boolean enabled) {
        AppLocalData.getInstance().smsEnable.set(enabled);
    }

    public static boolean getSmsEnable() {
        return AppLocalData.getInstance().smsEnable.get();
    }

    /**
     * Plain boolean flag; clear() does not reset this or the SMS flag.
     */
    public static void setPhoneEnable(boolean enabled) {
        AppLocalData.getInstance().phoneEnable.set(enabled);
    }

    public static boolean getPhoneEnable() {
        return AppLocalData.getInstance().phoneEnable.get();
    }

    public static String getTakeCameraPath() {
        return AppLocalData.getInstance().takeCameraPath.get();
    }

    /**
     * Stored as a raw string; clear() leaves this path untouched.
     */
    public static void setTakeCameraPath(String path) {
        AppLocalData.getInstance().takeCameraPath.set(path);
    }

    /**
     * Resets only the custom dial path, local address book, SOS contacts, push settings and custom
     * dial. Connected devices, EQ presets, clocks, all three function lists, watches, SMS and
     * phone flags, camera path and the first-run flag keep their stored values.
     */
    public static void clear() {
        setCustomDailLocalPath("");
        setLocalAddressBook(new ArrayList<>());
        setSosContacts(new ArrayList<>());
        setAppPush(new AppPush());
        setCustomDail(new CustomDail());
    }

    public static CustomDail getCustomDail() {
        String customDialJson = AppLocalData.getInstance().customDail.get();
        // Returns null when nothing is stored, unlike the list getters, so callers must check
        // before use.
        if (TextUtils.isEmpty(customDialJson)) {
            return null;
        }
        return GsonUtils.parserJsonToArrayBean(customDialJson, CustomDail.class);
    }

    public static void setCustomDail(CustomDail customDail) {
        // Stores the whole dial bean as JSON; clear() passes a default CustomDail here rather than
        // an empty string.
        AppLocalData.getInstance().customDail.set(GsonUtils.toJsonString(customDail));
    }
}

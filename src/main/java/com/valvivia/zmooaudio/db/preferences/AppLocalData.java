/*
 * Holds the app's saved settings in one shared object whose public fields are typed entries over a
 * common key-value store. init must run once before any field is used. It starts MMKV in the app's
 * files directory, moves the old SharedPreferences data into the default MMKV instance, and only
 * then builds the entries. Until init returns, every entry field is null and isInit is false.
 */
package com.valvivia.zmooaudio.db.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.valvivia.zmooaudio.db.preferences.base.SpUtils;
import com.valvivia.zmooaudio.db.preferences.imp.ISpValueCreator;
import com.valvivia.zmooaudio.db.preferences.impl.BooleanSpEntry;
import com.valvivia.zmooaudio.db.preferences.impl.StringSpEntry;
import com.valvivia.zmooaudio.util.BuildModelUtil;
import com.valvivia.zmooaudio.util.LogUtil;

public class AppLocalData {

    private static AppLocalData instance;

    // 是否启动过
    public BooleanSpEntry firstRun;

    // 上次连接设备
    public StringSpEntry connectDevice;

    /**
     * Every string entry below defaults to the empty string, so get returns "" for a key that was
     * never written.
     */
    public StringSpEntry  customEqs;
    public StringSpEntry  appPush;
    public StringSpEntry  smartClock;
    public StringSpEntry  sosContact;
    public StringSpEntry  functionList;
    public StringSpEntry  G9functionList;
    public StringSpEntry  hsFunctionList;
    public StringSpEntry  localAddressBook; // 本地联系人表

    public StringSpEntry  smartWatchList;
    public StringSpEntry  customDialLocalPath; // 自定义表盘本地路径
    public BooleanSpEntry smsEnable;           // 是否启用短信，默认关闭
    public BooleanSpEntry phoneEnable;         // 是否启用电话，默认关闭

    public StringSpEntry takeCameraPath;       // 拍照路径
    public StringSpEntry customDail;           // 自定义表盘

    public StringSpEntry accessToken;       // accessToken
    public StringSpEntry accessAccount;     // account

    /**
     * Set to true only at the end of init, after delayInit has assigned every field, so callers
     * can test it before reading entries.
     */
    private boolean isInit = false;

    private AppLocalData() { }

    public boolean isInit() {
        return isInit;
    }

    public void reset() {
    }

    /**
     * The key strings, not the field names, identify stored data; for example, hsFunctionList
     * lives under "HsFunctionList", and changing a key leaves earlier values unread. This must run
     * after MMKV.initialize, because the first SpUtils.getInstance call builds an MMKVCreator that
     * opens the default MMKV instance.
     */
    private void delayInit() {
        ISpValueCreator impl = SpUtils.getInstance().getSp();

        firstRun        = new BooleanSpEntry(impl , "firstRun",true);
        connectDevice   = new StringSpEntry(impl, "connectDevice", "");
        customEqs       = new StringSpEntry(impl, "customEqs", "");
        appPush         = new StringSpEntry(impl, "appPush", "");
        smartClock      = new StringSpEntry(impl, "smartClock", "");
        sosContact      = new StringSpEntry(impl, "sosContact", "");
        functionList    = new StringSpEntry(impl, "functionList", "");

        G9functionList  = new StringSpEntry(impl, "G9functionList", "");
        hsFunctionList  = new StringSpEntry(impl, "HsFunctionList", "");
        localAddressBook = new StringSpEntry(impl, "localAddressBook", "");
        smartWatchList  = new StringSpEntry(impl, "smartWatchList", "");
        customDialLocalPath = new StringSpEntry(impl, "customDialLocalPath", "");
        smsEnable       = new BooleanSpEntry(impl, "smsEnable",false);
        phoneEnable     = new BooleanSpEntry(impl, "phoneEnable",false);
        takeCameraPath     = new StringSpEntry(impl, "takeCameraPath", "");
        customDail      = new StringSpEntry(impl, "customDail", "");
        accessToken     = new StringSpEntry(impl, "accessToken", "");
        accessAccount   = new StringSpEntry(impl, "accessAccount", "");

    }

    /**
     * The outer check skips the lock once the object exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static AppLocalData getInstance() {
        if(instance == null) {
            synchronized (AppLocalData.class) {
                if(instance == null) {
                    instance = new AppLocalData();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // MMKV data goes in an "mmkv" folder under internal files; the root path that initialize
        // returns is only logged.
        String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        String initialize = MMKV.initialize(context, rootDir,
                BuildModelUtil.isDebug() ? MMKVLogLevel.LevelDebug : MMKVLogLevel.LevelNone);
        LogUtil.d("mmkv初始化:"+initialize);
        // The old SharedPreferences file is named getName(); its entries go into the default MMKV
        // instance, which every entry reads through MMKVCreator.
        MMKV mmkv = MMKV.defaultMMKV();
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        // 将旧的 SharedPreferences 数据迁移到 MMKV 后清空
        mmkv.importFromSharedPreferences(sharedPreferences);
        // commit clears the old file synchronously, so a later init imports nothing and cannot
        // overwrite newer MMKV values with stale ones.
        sharedPreferences.edit().clear().commit();

        delayInit();
        isInit = true;
    }

    private static void loadNativeLibrary(Context context, String libraryName) {
        ReLinker.loadLibrary(context, libraryName);
    }

    /**
     * Name of the old SharedPreferences file that init imports; changing it skips earlier data.
     */
    protected String getName() {
        return "Zmoo Audio";
    }
}

/*
 * Checks what application start-up leaves behind. AppTestBase has already started the app before
 * each test. The first test checks that the default EventBus carries one subscriber index, and
 * that the start-up tasks set up the firmware directory, AppLocalData, HBManager and the
 * preferences and started the foreground and work services. It then runs TaskManager once more to
 * show its completion callback fires exactly once per start. The second test checks that
 * AppLocalData.init moves a value out of the legacy SharedPreferences file into MMKV's default
 * instance.
 */
package com.valvivia.zmooaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.db.preferences.AppLocalData;
import com.valvivia.zmooaudio.keeplive.ForegroundService;
import com.valvivia.zmooaudio.launcher.task.manager.TaskManager;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.worker.service.WorkService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** App.onCreate: the start-up tasks, then the default EventBus built with MyEventBusIndex. */
public class AppStartTest extends AppTestBase {
    /**
     * The application Robolectric built for this test, the same one App.onCreate ran in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startUpTasksRunThenTheIndexedBusIsInstalled() {
        // a task touching EventBus.getDefault() first would have made installDefaultEventBus throw
        assertEquals("EventBus[indexCount=1, eventInheritance=true]", EventBus.getDefault().toString());
        // The firmware path must sit under the app-specific external files directory, and start-up
        // must already have created it.
        assertTrue(AppConstant.getFirmwareBinFile().startsWith(app.getExternalFilesDir(null).getPath()));
        assertTrue(new File(AppConstant.getFirmwareBinFile()).isDirectory());
        assertTrue(AppLocalData.getInstance().isInit());
        assertEquals(app, HBManager.getInstance().getApplication());
        // A write and read-back shows SpManager's store works; the flag is set back to false
        // because the store outlives each test's App.
        SpManager.setSmsEnable(true);
        assertTrue(SpManager.getSmsEnable());
        SpManager.setSmsEnable(false);

        List<String> started = new ArrayList<>();
        // Drains the service starts Robolectric recorded; getNextStartedService returns null once
        // none remain, which ends the loop.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(ForegroundService.class.getName()) && started.contains(WorkService.class.getName()));

        // NotifyService runs the tasks again and waits for the callback
        int[] calls = {0};
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        TaskManager.getInstance().setCallBack(() -> calls[0]++);
        TaskManager.getInstance().start(app);
        // The count is read right after start returns, so the callback must have fired by then;
        // clearing it keeps the lambda off the TaskManager singleton for later tests.
        TaskManager.getInstance().setCallBack(null);
        assertEquals(1, calls[0]);
    }

    @Test
    public void oldSharedPreferencesMoveIntoTheStoreTheAppReads() {
        // MMKVCreator reads MMKV.defaultMMKV() (SpUtils keeps the first test's one, so it is asked directly)
        app.getSharedPreferences("Zmoo Audio", Context.MODE_PRIVATE).edit().putString("customDialLocalPath", "/old").commit();
        // init is called again so it runs while the old preferences file holds the key.
        AppLocalData.getInstance().init(app);
        assertEquals("/old", MMKV.defaultMMKV().decodeString("customDialLocalPath", null));
        // The key is gone from the old file, so the value was moved, not copied.
        assertFalse(app.getSharedPreferences("Zmoo Audio", Context.MODE_PRIVATE).contains("customDialLocalPath"));
    }
}

/*
 * Brings the app's singletons and background services up in one fixed sequence through start on a
 * single process-wide instance. The AppConstant cache paths are set and their sub-directories made
 * first. Then come local data, the SDK managers, ringtones, logging and the receiver binding. An
 * activity lifecycle watcher, registered only once, tells BackgroundManager about foreground and
 * background, and the two services start last, each failure only logged. A callback set beforehand
 * runs at the end; isInit is a flag the class stores for callers and never reads itself.
 */
package com.valvivia.zmooaudio.launcher.task.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.db.preferences.AppLocalData;
import com.valvivia.zmooaudio.keeplive.BackgroundManager;
import com.valvivia.zmooaudio.keeplive.ForegroundService;
import com.valvivia.zmooaudio.keeplive.observer.impl.ReceiverActionManager;
import com.valvivia.zmooaudio.manager.RingtoneManager;
import com.valvivia.zmooaudio.monitor.LogMonitor;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.manager.ANTFunctionManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.worker.service.WorkService;

import java.io.File;

/**
 * Runs the start-up tasks in order on the calling thread, then fires the callback. None of them
 * may call EventBus.getDefault(): App installs the default bus after start returns.
 */
public class TaskManager {

    public interface CallBack {
        void onTaskFinish();
    }

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final TaskManager INSTANCE = new TaskManager();
    /**
     * Must be set before start to be heard. start does not clear it, so each later start calls it
     * again.
     */
    private CallBack callBack;
    /**
     * start never touches it; only setInit writes it.
     */
    private boolean isInit;
    /**
     * Lets a repeated start skip a second lifecycle registration, which would otherwise count
     * every activity twice.
     */
    private boolean isLifecycleWatched;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Safe to call again (NotifyService does when local data is not ready).
     */
    public void start(Context context) {
        // Every step gets the Application object, never the context that was passed in.
        Application app = (Application) context.getApplicationContext();
        initCacheDirs(app);
        AppLocalData.getInstance().init(app);
        HBManager.getInstance().init(app);
        ANTFunctionManager.getInstance().init(app);
        RingtoneManager.getInstance().init(app);
        LogMonitor.init(app);
        ReceiverActionManager.getInstance().onBind(app);
        watchBackground(app);
        // ForegroundService is started as a foreground service where the platform asks for that;
        // WorkService always goes through plain startService.
        startService(app, ForegroundService.class, true);
        startService(app, WorkService.class, false);
        if (callBack != null) {
            callBack.onTaskFinish();
        }
    }

    /**
     * Cache root: the app's external files dir, or its internal one without external storage.
     */
    private void initCacheDirs(Application app) {
        File external = app.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        AppConstant.APP_CACHE_DIR = (external != null ? external : app.getFilesDir()).getAbsolutePath();
        AppConstant.APP_SYSTEM_CACHE_DIR = app.getCacheDir().getAbsolutePath();
        for (String dir : new String[]{AppConstant.getCloudBinFile(), AppConstant.getFirmwareBinFile(),
                AppConstant.getImageBinFile(), AppConstant.getFontBinFile(), AppConstant.getCameraFile()}) {
            // mkdirs also creates missing parent folders. Its false result, for example for a
            // folder that already exists, is ignored.
            new File(dir).mkdirs();
        }
    }

    /**
     * The app is in the background while none of its activities is started.
     */
    private void watchBackground(Application app) {
        if (isLifecycleWatched) {
            return;
        }
        isLifecycleWatched = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                // The count going from 0 to 1 marks the foreground. When moving between activities
                // the next one starts before the last one stops, so the count does not touch 0.
                if (started++ == 0) {
                    BackgroundManager.setBackgroundState(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Drops to 0 only when the last started activity stops, for example on leaving the
                // app for the home screen.
                if (--started == 0) {
                    BackgroundManager.setBackgroundState(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A start the system refuses (e.g. from the background) is only logged.
     */
    private void startService(Context context, Class<?> service, boolean foreground) {
        Intent intent = new Intent(context, service);
        try {
            // From API 26 a service meant to run in the foreground must be started with
            // startForegroundService; older versions use startService for both.
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            LogUtil.e("start ", service.getSimpleName(), " failed: ", e);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}

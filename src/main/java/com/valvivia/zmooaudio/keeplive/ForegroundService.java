/*
 * An Android service that tries to enter the foreground through ForegroundServicePoster when
 * created and stops itself if that fails. Binding turns the foreground notification off and
 * returns no binder, and START_STICKY asks the system to recreate the service after it is killed.
 */
package com.valvivia.zmooaudio.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valvivia.zmooaudio.util.ForegroundServicePoster;
import com.valvivia.zmooaudio.util.ForegroundServiceUtil;
import com.valvivia.zmooaudio.util.LogUtil;

public class ForegroundService extends Service {

    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(ForegroundService.class);


    @Override
    public void onCreate() {
        logger.d("开始启动前台通知..");
        super.onCreate();
        boolean enableForeground = ForegroundServicePoster.enableForeground(this, ForegroundServiceUtil.FOREGROUND_SERVICE);

        logger.d("开始启动前台通知:", enableForeground);
        // When enabling fails, stopSelf ends the service right after creation.
        if (!enableForeground) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        ForegroundServicePoster.disableForeground(this, ForegroundServiceUtil.FOREGROUND_SERVICE);
        logger.d("禁止启动前台通知");
        // A null binder gives bound clients no interface; binding only serves to turn off the
        // foreground state.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //START_STICKY:service被系统kill掉后,系统会自动重启该service,但是传过来的Intent会为null.
        //START_NOT_STICKY:service被系统kill掉后，系统不会自动重启
        //START_REDELIVER_INTENT:service被系统kill掉后，系统会自动重启，同时保留之前的Intent依然传递给service
        return START_STICKY;
    }

}

/*
 * Worker whose doWork only performs the base start marking.
 */
package com.valvivia.zmooaudio.worker.impl;

import android.content.Context;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.util.NetworkUtils;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.worker.base.BaseWorker;

public class WeatherUpdatePeriodWorker extends BaseWorker {

    @Override
    public void doWork(Context context) {
        super.doWork(context);
    }

    private void delayWorker() {
        // 1000 * 60 * 60 = 3,600,000 ms, one hour, before doWorker runs; the consumer passed along
        // does nothing.
        RxUtil.delayStart(1000 * 60 * 60, o -> {
        }, this::doWorker);
    }

    private void doWorker() {
        // Reschedules itself while the network is unavailable, so the check repeats hourly; once
        // the network is back, nothing further happens.
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            delayWorker();
        }
    }
}

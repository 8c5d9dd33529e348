/*
 * Android service that, on creation, runs its registered workers (here one CompanyWorker) off the
 * main thread and stops itself once mWorkers, the list of pending workers, is empty. A failed
 * worker is retried after 2000 ms until isMaxFailed, then dropped.
 */
package com.valvivia.zmooaudio.worker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valvivia.zmooaudio.worker.biz.ICallBack;
import com.valvivia.zmooaudio.worker.biz.IWorker;
import com.valvivia.zmooaudio.worker.impl.CompanyWorker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkService extends Service implements ICallBack {

    private final List<IWorker> mWorkers = new ArrayList<>();

    @Override
    public void onCreate() {
        addWorkers();
        startDoWorker();
    }

    private void addWorkers() {
        mWorkers.add(new CompanyWorker());
    }

    private void startDoWorker() {
        for (IWorker worker : mWorkers) {
            // The callback must be set before doWork, since CompanyWorker does nothing while its
            // callback is null.
            if (!worker.isStarted()) {
                worker.setCallBack(this);
                doWork(worker);
            }
        }
    }

    private void doWork(IWorker worker) {
        doWork(worker, 0);
    }

    private void doWork(IWorker worker, long deplay) {

        Observable observable;
        // A delay of 0 emits at once via just(1), and a positive delay emits via timer; the worker
        // runs on a new thread when the source completes.
        if (deplay > 0) {
            observable = Observable.timer(deplay, TimeUnit.MILLISECONDS);
        } else {
            observable = Observable.just(1);
        }

        observable.observeOn(Schedulers.newThread())
                .doOnComplete(() -> worker.doWork(WorkService.this))
                .subscribe();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onWorkerFinish(IWorker worker) {
        mWorkers.remove(worker);
        if (mWorkers.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onWorkerFailed(IWorker worker) {

        // With the limit of 5, failures one to five raise the count to 5 and retry; the sixth
        // finds 5 >= 5 and drops the worker, six attempts in all.
        if (!worker.isMaxFailed()) {
            worker.handleFailed();
            doWork(worker, 2000);
            return;
        }

        mWorkers.remove(worker);
        if (mWorkers.isEmpty()) {
            stopSelf();
        }
    }
}

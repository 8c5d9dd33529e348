/*
 * Fetches the SmartWatch list for this app's package name through CompanyModel and saves it with
 * SpManager. Results go through mCallback, so setCallBack must run first. An unusable network or a
 * failed request is reported as a failure for WorkService to retry.
 */
package com.valvivia.zmooaudio.worker.impl;

import android.content.Context;

import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.CompanyModel;
import com.valvivia.zmooaudio.util.NetworkUtils;
import com.valvivia.zmooaudio.worker.base.BaseWorker;

import java.util.List;

public class CompanyWorker extends BaseWorker {

    private CompanyModel mCompanyModel = new CompanyModel();

    @Override
    public void doWork(Context context) {
        // This only sets isStarted; the checks and the request below still run on every call,
        // including retries made by WorkService.
        super.doWork(context);

        if (mCallback == null) {
            return;
        }

        if (!NetworkUtils.isNetSystemUsable(context)) {
            mCallback.onWorkerFailed(this);
            return;
        }
        mCompanyModel.getCompanyList(context.getPackageName(), new SingleRespCallBack<List<SmartWatch>>() {
            @Override
            public void onSuccess(List<SmartWatch> smartWatches) {
                // A null list leaves the stored list unchanged but still counts as finished.
                if (smartWatches != null) {
                    SpManager.setSmartWatchs(smartWatches);
                }
                mCallback.onWorkerFinish(CompanyWorker.this);
            }

            @Override
            public void onFail(int responseCode, String message) {
                isFinished = false;
                mCallback.onWorkerFailed(CompanyWorker.this);
            }
        });
    }
}

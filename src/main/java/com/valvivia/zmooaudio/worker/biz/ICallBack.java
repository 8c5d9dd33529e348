/*
 * Callbacks a worker uses to report that it finished or failed.
 */
package com.valvivia.zmooaudio.worker.biz;

public interface ICallBack {
    void onWorkerFailed(IWorker worker);
    void onWorkerFinish(IWorker worker);
}

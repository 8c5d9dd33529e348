/*
 * Adds an onStart hook that PipLine calls before enqueuing the call.
 */
package com.valvivia.zmooaudio.network.callback;

public interface ResponseCallBack<T> extends SingleRespCallBack<T> {

    void onStart();
}

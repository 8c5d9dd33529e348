/*
 * Wraps one listener interface whose four callbacks report an update's start with its total file
 * size, its stop result, its errors and its progress.
 */
package com.valvivia.zmooaudio.sdk.callback;

public class FirewareOtaCallBack {

    public interface ICallBack {
        void onStart(int type, int isUpdateSome, int totalFileSize);

        void onStop(int result);

        void onError(int type, String msg);

        void onProgress(int progress);
    }
}

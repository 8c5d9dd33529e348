/*
 * Downloads one file per call on OkHttp's own threads and hands the outcome back on the main
 * thread; nothing waits, so the call returns at once.
 */
package com.valvivia.zmooaudio.util.download;

import com.valvivia.zmooaudio.util.CommonUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownLoadUtil {

    /**
     * One client for all downloads, so its connection pool and dispatcher threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Saves url as dir/(last path segment of url), replacing an older file. The listener runs on
     * the main thread: onFail gets -100 for a transport failure, else the HTTP status.
     */
    public static void downLoadFile(String url, String dir, OnDownLoadListener listener) {
        // A url without '/' makes lastIndexOf return -1, so the whole url becomes the name; a
        // query string stays in the name.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonUtil.runOnMainThread(() -> listener.onFail(-100, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response on every path, including the early return, frees its
                // connection.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        CommonUtil.runOnMainThread(() -> listener.onFail(r.code(), r.message()));
                        return;
                    }
                    // The directory may not exist yet; opening the sink then truncates any older
                    // file of the same name.
                    file.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(r.body().source());
                    }
                    CommonUtil.runOnMainThread(listener::onSuccess);
                } catch (IOException e) {
                    CommonUtil.runOnMainThread(() -> listener.onFail(-100, e.getMessage()));
                }
            }
        });
    }
}

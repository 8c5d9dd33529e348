/*
 * Downloads one URL into a file asynchronously, using a single OkHttp client shared by all calls,
 * and reports the outcome through a two-method callback.
 */
package com.valvivia.zmooaudio.util;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class HttpDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * Saves url as dir/name, replacing an older file. The callback runs on the main thread; any
     * HTTP status other than 2xx, or a transport or write error, is a failure.
     */
    public static void downloadFile(String url, String dir, String name, Callback callback) {
        File file = new File(dir, name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own worker thread, so every outcome hops to the main
                // thread before reaching the callback.
                CommonUtil.runOnMainThread(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response on every path releases its connection, including the early
                // failure return.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        CommonUtil.runOnMainThread(callback::onFail);
                        return;
                    }
                    // mkdirs does nothing for an existing folder. If it fails, opening the sink
                    // throws and the catch reports failure.
                    file.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        // Streams the body straight to disk without holding it in memory.
                        // Okio.sink replaces an older file's content.
                        sink.writeAll(r.body().source());
                    }
                    CommonUtil.runOnMainThread(callback::onSuccess);
                } catch (IOException e) {
                    CommonUtil.runOnMainThread(callback::onFail);
                }
            }
        });
    }
}

// Stand-in for the com.jalsalin okhttp logging interceptor, a library that is not served here. It
// hands each call on to OkHttp's own HttpLoggingInterceptor and writes its lines to logcat. Only
// the members the app calls.
package com.jalsalin.okhttploginterceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private boolean showLog;
    private int maxLineLength = 4000;
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(this::log)
            .setLevel(HttpLoggingInterceptor.Level.BASIC);

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public void setMaxLineLength(int maxLineLength) {
        this.maxLineLength = maxLineLength;
    }

    /**
     * true logs headers and bodies, false only the request and status lines.
     */
    public void setShowAll(boolean showAll) {
        delegate.setLevel(showAll ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return showLog ? delegate.intercept(chain) : chain.proceed(chain.request());
    }

    /**
     * Long lines are cut into pieces of maxLineLength.
     */
    private void log(String message) {
        for (int start = 0; start < message.length(); start += maxLineLength) {
            Log.d("OkHttp", message.substring(start, Math.min(message.length(), start + maxLineLength)));
        }
    }
}

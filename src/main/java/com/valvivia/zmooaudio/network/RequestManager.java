/*
 * Builds the shared OkHttp client and Retrofit instance for server calls. The first static block
 * sets timeouts, TLS from the platform default trust store, retries, a header interceptor and, in
 * debug builds, request logging. The second builds Retrofit on that client with Gson conversion
 * and the base URL from ServerConstant. create hands out service proxies, and reBuildRetrofit
 * swaps the base URL while keeping the same client.
 */
package com.valvivia.zmooaudio.network;

import android.text.TextUtils;

import com.jalsalin.okhttploginterceptor.LoggingInterceptor;
import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.network.constant.ServerConstant;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.AppUtil;
import com.valvivia.zmooaudio.util.BuildModelUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestManager {

    public static final MediaType JSON_PARSE = MediaType.Companion.parse("application/json");

    /**
     * Replaced by reBuildRetrofit; services obtained from create before a swap stay bound to the
     * old instance and its base URL.
     */
    private static Retrofit retrofit = null;
    private static OkHttpClient client = null;

    static {
        // 创建OkHttpClient构造器
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        //设置超时时间
        okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(10, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS);

        // Both the socket factory and the trust manager come from the system default trust store,
        // so certificates are checked against the device's installed CAs.
        okHttpBuilder.sslSocketFactory(getNoCheckSSLSocketFactory(), getTrustManager());

        okHttpBuilder.retryOnConnectionFailure(true);

        //设置请求头
        okHttpBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            request = request
                    .newBuilder()
                    .addHeader("packageName", "com.valvivia.zmooaudio")
                    .addHeader("appVersion", AppUtil.getVersionName(App.getInstance()))
                    .addHeader("phoneType", "1")
                    .addHeader("language", String.valueOf(HBManager.getInstance().getLanguageType()))
                    .build();
            Token accessToken = AccessToken.getAccessToken();
            String value = "";
            if(accessToken!=null){
                value = accessToken.getToken();
            }

            // Authorization is added only when a token exists and its string is non-empty;
            // otherwise the request carries just the four app headers.
            if (!TextUtils.isEmpty(value)) {
                //为请求添加头信息
                request = request.newBuilder().addHeader("Authorization", value)
                        .build();
            }
            return chain.proceed(request);
        });
        // 是否开启测试模式
        if (BuildModelUtil.isDebug()) {
            LoggingInterceptor interceptor = new LoggingInterceptor();
            interceptor.setShowLog(true);
            interceptor.setMaxLineLength(200);
            interceptor.setShowAll(true);
            okHttpBuilder.addInterceptor(interceptor);
        }
        // The client must be built here, because the Retrofit block below runs after this one in
        // source order and reads client.
        client = okHttpBuilder.build();
    }

    static {
        // 创建Retrofit构造器
        retrofit = new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create()).baseUrl(ServerConstant.getBaseUrl() + "/").build();
    }

    public static <T> T create(final Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public static RequestBody createRequestBody(String jsonBody) {
        return RequestBody.Companion.create(jsonBody, JSON_PARSE);
    }

    /**
     * A "/" is appended because Retrofit rejects base URLs that do not end in one; the static
     * block does the same.
     */
    public static void reBuildRetrofit(String url) {
        retrofit = new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create()).baseUrl(url + "/").build();
    }

    public static SSLSocketFactory getNoCheckSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] {getTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    // 使用系统默认的证书校验
    public static X509TrustManager getTrustManager() {
        try {
            // Initialising with a null KeyStore loads the platform's default CAs, and the first
            // X509TrustManager found is returned. A security failure is rethrown unchecked, which
            // during static init makes the class fail to load.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException exception) {
            throw new RuntimeException(exception);
        }
    }
}

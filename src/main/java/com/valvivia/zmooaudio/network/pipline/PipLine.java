/*
 * Runs one Retrofit call and turns its outcome into a single onSuccess or onFail on the caller's
 * callback. Before enqueuing, it checks that the network is usable and calls onStart when the
 * callback is a ResponseCallBack. The reply is then read in two layers: first the HTTP status,
 * then the BaseResponse envelope's own success flag and code.
 */
package com.valvivia.zmooaudio.network.pipline;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.network.ErrorCode;
import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.callback.ResponseCallBack;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PipLine<T> {

    private LogUtil.Logger logger = LogUtil.Logger.getLogger(PipLine.class);


    public void request(Call<BaseResponse<T>> call, final SingleRespCallBack<T> callBack) {
        // Null arguments are only logged, so the caller gets no callback at all.
        if (call == null || callBack == null) {
            logger.d("call 或者callback 不能为空");
            return;
        }

        if (!NetworkUtils.isNetSystemUsable(App.getInstance())) {
            // Fails synchronously, before onStart, with -100; onFailure uses the same code for a
            // transport failure.
            callBack.onFail(-100, "网络错误");
            return;
        }

        if (callBack instanceof ResponseCallBack) {
            ResponseCallBack<T> responseCallBack = (ResponseCallBack<T>) callBack;
            responseCallBack.onStart();
        }

        call.enqueue(new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                if (response.isSuccessful()) {
                    BaseResponse<T> body = response.body();
                    String url = call.request().url().toString();
                    // A 2xx reply whose body could not be read yields -2.
                    if (body == null) {
                        callBack.onFail(-2, "解析数据失败");
                        return;
                    }

                    if (body.isSuccess()) {
                        T data = body.getData();
                        if (data == null) {
                            logger.d(url + "请求数据完成: 数据为空");
                        } else {
                            String message = data.toString();
                            logger.d(url + "请求数据完成:" + message);
                        }
                        // Null data still counts as success, so callbacks must accept null.
                        callBack.onSuccess(data);
                    } else {
                        int code = body.getCode();
                        // A code of -1 marks an expired token: ErrorCode is told before the
                        // callback fires, and the callback still receives the code.
                        if (code == -1) {
                            //token 失效
                            ErrorCode.onTokenFailed();
                        }
                        logger.d(url + "请求数据失败,错误码:" + code);
                        callBack.onFail(code, body.getMessage());
                    }

                } else {
                    // Non-2xx replies pass the HTTP status as the code; for example, a 404 reply
                    // gives 404.
                    callBack.onFail(response.code(), "错误！");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
                callBack.onFail(-100, "错误！");
                logger.e("error:" + call.request().url().toString() + " :" + t.getMessage());
                t.printStackTrace();
            }
        });
    }


}

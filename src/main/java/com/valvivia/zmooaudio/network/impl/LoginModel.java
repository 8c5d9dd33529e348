/*
 * Wraps the account endpoints of LoginService: login, registration, requesting and checking a
 * verification code, password reset and logout. The login, register and forget methods put their
 * arguments into a JSON object, turn it into a request body with RequestManager.createRequestBody
 * and send that body. The other methods pass their arguments straight to the service. Every method
 * hands its call to a new PipLine, so each one answers asynchronously through the callback: login
 * yields a Token and the rest yield a String.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.network.RequestManager;
import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.pipline.PipLine;
import com.valvivia.zmooaudio.network.service.LoginService;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginModel extends BaseModel<LoginService> {

    public LoginModel() {
        super(LoginService.class);
    }

    public void login(String account, String pwd, SingleRespCallBack<Token> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", account);
            json.put("password", pwd);
        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestManager.createRequestBody(json.toString());
        Call<BaseResponse<Token>> login = mImpl.login(requestBody);
        new PipLine<Token>().request(login, callBack);
    }

    /**
     * Besides the credentials, register sends packageName and sends the verification code under
     * the key "code".
     */
    public void register(String account, String pwd, String packageName, String verifyCode, SingleRespCallBack<String> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", account);
            json.put("password", pwd);
            json.put("packageName", packageName);
            json.put("code", verifyCode);
        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestManager.createRequestBody(json.toString());
        Call<BaseResponse<String>> login = mImpl.register(requestBody);
        new PipLine<String>().request(login, callBack);
    }

    /**
     * The type value picks what the code is for, following the AuthCodeEnum ordinals; for example,
     * REGISTER is 1.
     */
    public void getCode(String account, int type, SingleRespCallBack<String> callBack) {
        Call<BaseResponse<String>> code = mImpl.getCode(account, type);
        new PipLine<String>().request(code, callBack);
    }

    /**
     * Resets the password by sending the account, the new password and the verification code
     * together in one JSON body.
     */
    public void forget(String account,String password, String verifyCode, SingleRespCallBack<String> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", account);
            json.put("password", password);
            json.put("code", verifyCode);
        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestManager.createRequestBody(json.toString());

        Call<BaseResponse<String>> login = mImpl.forget(requestBody);
        new PipLine<String>().request(login, callBack);
    }



    public void logout(SingleRespCallBack<String> callBack) {
        Call<BaseResponse<String>> logout = mImpl.logout();
        new PipLine<String>().request(logout, callBack);
    }

    /**
     * Sends the account and the code as plain arguments, not as a JSON body.
     */
    public void checkCode(String account, String code, SingleRespCallBack<String> callBack) {
        Call<BaseResponse<String>> logout = mImpl.checkCode(account, code);
        new PipLine<String>().request(logout, callBack);
    }

    /**
     * Purposes a verification code can be requested for; the ordinal is LoginService.getCode's type.
     */
    public enum AuthCodeEnum{
        SERVICE, //服务功能
        REGISTER, //注册码
        FORGOT_PWD//忘记密码的验证码
    }
}

/*
 * Wraps every server reply in a code, a message and a typed payload. isSuccess is the only check,
 * comparing the code with SUCCESS.
 */
package com.valvivia.zmooaudio.network.bean;

/**
 * 服务器统一返回 {code, message, data}; code 200 is success, -1 an invalid token.
 */
public class BaseResponse<T> {

    public static final int SUCCESS = 200;

    /**
     * Fields are filled only by deserialisation; there are no setters.
     */
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

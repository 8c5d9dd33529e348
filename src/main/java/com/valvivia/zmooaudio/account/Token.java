/*
 * Carries one credential string that callers can only read, since the class has no setter.
 */
package com.valvivia.zmooaudio.account;

/**
 * 登录凭证 (user/login); sent raw as the Authorization header.
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}

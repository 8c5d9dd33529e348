/*
 * Holds the user name of the signed-in account behind a plain getter and setter.
 */
package com.valvivia.zmooaudio.account;

/**
 * 登录账号
 */
public class Account {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Holds one incoming text message: source package, sender address and body, all from the
 * constructor. The body can be replaced later, and the sender's display name is added through
 * setTitle.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 收到的短信; title is the sender's contact name.
 */
public class SmsBean {

    private String packageName;
    private String address;
    private String content;
    private String title;

    public SmsBean(String packageName, String address, String content) {
        this.packageName = packageName;
        this.address = address;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

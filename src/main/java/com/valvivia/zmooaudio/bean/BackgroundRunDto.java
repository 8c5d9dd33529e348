/*
 * Pairs a display name with a URL for one background-run guide entry; only setters exist.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 后台运行设置指引条目
 */
public class BackgroundRunDto {

    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Read-only holder for an update-check result: release notes, download URL and version name, all
 * without setters.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 新版本信息 (apk/check)
 */
public class ApkBean {

    private String content;
    private String url;
    private String versionName;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }
}

/*
 * Describes one dial background: its image location and size, whether it is local, and an optional
 * linked CustomDail. previewUrl can be written but has no getter here.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 表盘背景 (online/getCover); local means url is a file path, customDail is set on the custom dial.
 */
public class Cover {

    /**
     * Holds either a remote address or, when local is true, a file path, so readers must check
     * isLocal before loading it.
     */
    private String url;
    private String previewUrl;
    private int width;
    private int height;
    private boolean local;
    private CustomDail customDail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public CustomDail getCustomDail() {
        return customDail;
    }

    public void setCustomDail(CustomDail customDail) {
        this.customDail = customDail;
    }
}

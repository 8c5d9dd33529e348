/*
 * Adds a display name and a picture URL to what BaseDevice supplies for one selectable model.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 可连接的设备型号 (name, picture url, device and connection type, company)
 */
public class ConnectDeviceInfo extends BaseDevice {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

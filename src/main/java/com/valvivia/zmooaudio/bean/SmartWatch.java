/*
 * One catalogue entry for a device model: name, company, large and small image URLs and a type
 * flag. Only type can be changed after loading; the other fields are read-only.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 设备目录条目 (dcompany/get, assets smart_watch.json); type 1 is a box, 0 a headset.
 */
public class SmartWatch {

    private String name;
    private String company;
    private String bigUrl;
    private String smallUrl;
    private int type;

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

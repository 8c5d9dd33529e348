/*
 * Carries one update offer from the server: the kind of file by type, where to fetch it and its
 * version. Only deserialisation fills it.
 */
package com.valvivia.zmooaudio.network.bean;

/**
 * 固件新版本 (ota/getNewVersionByAddress): type 1 firmware, 2 image library, 3 font library.
 */
public class FirmwareUpdateInfo {

    private int type;
    private String url;
    private String version;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}

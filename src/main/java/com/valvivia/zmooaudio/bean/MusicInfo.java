/*
 * Record of one local audio file: its display name, location and artist. All three are fixed at
 * construction, and the class is Serializable so it can be passed whole.
 */
package com.valvivia.zmooaudio.bean;

import java.io.Serializable;

/**
 * 本地音乐文件
 */
public class MusicInfo implements Serializable {

    private String fileName;
    private String fileUrl;
    private String singer;

    public MusicInfo(String fileName, String fileUrl, String singer) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.singer = singer;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSinger() {
        return singer;
    }
}

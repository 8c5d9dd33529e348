/*
 * Describes one local music file for transfer: the path to read from, the name given to the device
 * and a version number, kept as plain getter and setter pairs.
 */
package com.veldetra.base.bean;

/**
 * 本地音乐: file path, name sent to the device and version.
 */
public class LocalMusicInfo {
    private String file;
    private String fileName;
    private int version;

    public String getFile() { return file; }
    public void setFile(String v) { file = v; }
    public String getFileName() { return fileName; }
    public void setFileName(String v) { fileName = v; }
    public int getVersion() { return version; }
    public void setVersion(int v) { version = v; }
}

/*
 * Holds one upgrade file: a numeric type, the raw content bytes and a version string.
 */
package com.veldetra.base.bean;

/**
 * One file to upgrade: its type (1 firmware, 5 dial, 7 music, ...), content and version.
 */
public class OtaBean {
    private int type;
    /**
     * Stored and returned as the same array reference, with no copy.
     */
    private byte[] values;
    private String version;

    public int getType() { return type; }
    public void setType(int v) { type = v; }
    public byte[] getValues() { return values; }
    public void setValues(byte[] v) { values = v; }
    public void setVersion(String v) { version = v; }
}

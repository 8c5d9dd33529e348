/*
 * Builds a command payload as a header followed by a body, both made by subclass overrides from
 * the object given to the constructor; getData joins them in that order, and the defaults here
 * return empty arrays, so an instance that overrides neither yields no bytes.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.cmd.base.BaseCmd;

public class BaseMultiPackage<T> extends BaseCmd {

    protected T data;

    public BaseMultiPackage(T data) {
        this.data = data;
    }

    /**
     * 子类封装
     */
    public byte[] createData(T data) {
        return new byte[0];
    }

    /**
     * 子类封装
     */
    public byte[] createHeader(T data) {
        return new byte[0];
    }

    protected static byte[] createDataCmd(int len) {
        return new byte[len];
    }

    @Override
    public byte[] getData() {

        byte[] header = createHeader(data);
        byte[] cmd = createData(data);
        byte[] allData = new byte[header.length + cmd.length];
        System.arraycopy(header, 0, allData, 0, header.length);
        System.arraycopy(cmd, 0, allData, header.length, cmd.length);

        return allData;
    }
}

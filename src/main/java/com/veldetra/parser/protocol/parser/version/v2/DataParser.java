/*
 * Base for parsers that turn one raw payload into a typed record. autoParse() calls the subclass's
 * parseToData() and, when push is set and the result is not null, sends the raw bytes to
 * CommonListener under pushId with status byte 1.
 */
package com.veldetra.parser.protocol.parser.version.v2;

import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.parser.protocol.parser.EventParseHandler;


public abstract class DataParser<T> {
    protected int pushId;
    protected boolean push;
    /**
     * Stays -1 unless a constructor is given a day; subclasses copy it into their result.
     */
    protected int day;

    public DataParser(int pushId, boolean push) {
        this(pushId, push, -1);
    }

    public DataParser(int pushId, boolean push, int day) {
        this.pushId = pushId;
        this.push = push;
        this.day = day;
    }

    public void autoParse(byte[] config) {
        autoParse(config, push);
    }

    private void autoParse(byte[] config, boolean push) {
        T parseData = parseToData(config);
        if (push && parseData != null) {
            // Forwards the original config bytes, not the parsed object; the parse only decides
            // whether anything is sent.
            EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(pushId, (byte) 1, config);
        }
    }

    public abstract T parseToData(byte[] config);
}

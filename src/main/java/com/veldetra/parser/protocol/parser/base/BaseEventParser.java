/*
 * Base for the per-event-type parsers: handEventBytes only stores the callback manager, and
 * postResult sends a command id, a code and optional data to that manager's CommonListener.
 */
package com.veldetra.parser.protocol.parser.base;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.util.Utils;

/**
 * define event format parser.
 */
public class BaseEventParser {
    protected BleCallBackManager bleCallBackManager;
    protected final int RET_MULTI_SUCCESS = 0;
    protected final int RET_MULTI_FAIL = 1;
    protected final int RET_MULTI_ERROR = 2;
    protected final int RET_MULTI_NOT_SUPPORT = 3;

    public void handEventBytes(byte subType, byte[] cmdData, BleCallBackManager bleCallBackManager) {
        this.bleCallBackManager = bleCallBackManager;
    }

    protected void outLog(String log){
        Utils.outLog("BaseEventParser",log);
    }

    protected void outLog(Object...logs){
        StringBuffer sb = new StringBuffer();
        for (Object s : logs) {
            // A null element throws NullPointerException here.
            sb.append(s.toString());
        }
        Utils.outLog("SystemEventWrapper",sb.toString());
    }

    protected void postResult(int cmdId,byte code){
        postResult(cmdId,code,null);
    }
    protected void postResult(int cmdId,byte code,Object data){
        // Uses the manager stored by handEventBytes; until that first call the field is null and
        // this line throws.
        bleCallBackManager.get(CommonListener.class).onResult(cmdId,code,data);
    }

}

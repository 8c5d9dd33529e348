/*
 * Common data-handler contract: send raw bytes or commands, clear queued commands, set the
 * receiver for incoming data, release.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

import com.veldetra.base.cmd.base.BaseCmd;

public interface BaseDataHandlerCallBck extends ReleaseCallBack {


    void setDataReceiver(DataReceiverCallBack dataReceiver);

    void clearCmd();

    void send(byte[] data);

    void send(BaseCmd cmd);



}

/*
 * Base for command handlers: each keeps the command id it is registered under and, unless
 * overridden, ignores any command passed in.
 */
package com.valvivia.zmooaudio.manager.handler.zlsy;

import com.valvivia.zmooaudio.util.LogUtil;

public class BaseHandler {
    protected final LogUtil.Logger logger = LogUtil.Logger.getLogger(this.getClass());
    private int commandId;

    public BaseHandler(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void handlerCommand(ZlsyDataHandler.CommandParams params) {

    }
}

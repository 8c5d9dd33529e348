package com.veldetra.sdk.config;

import com.veldetra.base.cmd.base.BaseCmd;

/**
 * Passed in through BLEProtocolConfig.Builder.cmdFailListener; the config holds null when none was
 * set.
 */
public interface CmdFailListener {

    /**
     * 指令发送失败回调
     * @param baseCmd 失败指令
     */
    void onCmdSendFailed(BaseCmd baseCmd);
}

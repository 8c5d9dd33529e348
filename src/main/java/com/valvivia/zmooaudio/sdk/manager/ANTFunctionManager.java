/*
 * Configures the BLE protocol library through a lazily created singleton. init builds a config
 * with debug logging, a log root path, a command delay of 3, a timeout of 2000 and a failure
 * listener. It then initializes SDKLocalData before handing the config to BLEProtocolUtil.
 */
package com.valvivia.zmooaudio.sdk.manager;

import android.app.Application;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.sdk.config.BLEProtocolConfig;
import com.veldetra.sdk.config.BLEProtocolUtil;
import com.veldetra.sdk.config.CmdFailListener;
import com.valvivia.zmooaudio.constant.AppConstant;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.LogUtil;

/**
 * describe 功能统一封装管理
 */
public class ANTFunctionManager {

    private static ANTFunctionManager instance;

    private ANTFunctionManager() {

    }

    /**
     * The lock is taken only while no instance exists; the second check stops two threads that
     * both passed the first from each creating one.
     */
    public static ANTFunctionManager getInstance() {
        if (instance == null) {
            synchronized (ANTFunctionManager.class) {
                if (instance == null) {
                    instance = new ANTFunctionManager();
                }
            }
        }
        return instance;
    }


    public void init(Application application) {

        BLEProtocolConfig bleProtocolConfig = new BLEProtocolConfig.Builder().debugEnable(true)
                .logRootPath(AppConstant.getLogFile())
                .cmdDelayTime(3L)
                .cmdTimeOutTime(2000L)
                .cmdFailListener(new CmdFailListener() {
                    @Override
                    public void onCmdSendFailed(BaseCmd baseCmd) {
                        // Each failure triggers one resend through HBManager with no retry count,
                        // so a command that keeps failing is resent each time.
                        LogUtil.d("ANTFunctionManager 重发指令", baseCmd.getRemark());
                        HBManager.sendCmd(baseCmd);
                    }
                })
                .build();

        SDKLocalData.getInstance().init(application);

        BLEProtocolUtil.getInstance().init(application, bleProtocolConfig);
    }


}

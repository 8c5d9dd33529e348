package com.valvivia.zmooaudio.manager.handler.zlsy;

import com.valvivia.zmooaudio.bean.eventbus.ZlsyEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;

/**
 * Handles command id 0x02. Replies carry only the status that formatData derived from the payload.
 */
public class SettingHandler extends BaseHandler {
    public SettingHandler() {
        super(0x02);
    }

    @Override
    public void handlerCommand(ZlsyDataHandler.CommandParams params) {
        ZlsyEventMessage zlsyEventMessage;
        // commandType 0x03 reports the key-setting result and 0x02 the factory result. Other types
        // post nothing.
        switch (params.commandType) {
            case 0x03:
                zlsyEventMessage = new ZlsyEventMessage.Builder<>()
                        .remark(Type.ZLSY.SET_KEY_SETTING)
                        .value(params.commandStatus)
                        .build();
                zlsyEventMessage.post2EventBus();
                break;
            case 0x02:
                zlsyEventMessage = new ZlsyEventMessage.Builder<>()
                        .remark(Type.Common.FACTORY)
                        .value(params.commandStatus)
                        .build();
                zlsyEventMessage.post2EventBus();
                break;
            default:
                break;
        }
    }
}

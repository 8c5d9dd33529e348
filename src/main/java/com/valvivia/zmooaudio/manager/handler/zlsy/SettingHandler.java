/*
 * Turns acknowledgements for command id 0x02 into event-bus messages, posting the parsed
 * CommandStatus under the key-setting or factory remark so listeners learn whether the device
 * accepted the request.
 */
package com.valvivia.zmooaudio.manager.handler.zlsy;

import com.valvivia.zmooaudio.bean.eventbus.ZlsyEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;

public class SettingHandler extends BaseHandler {
    public SettingHandler() {
        super(0x02);
    }

    @Override
    public void handlerCommand(ZlsyDataHandler.CommandParams params) {
        ZlsyEventMessage zlsyEventMessage;
        // keyId echoes the request's item (ZlsyCmdWrapper: 0x03 key setting, 0x02 factory), as in
        // ReadHandler and UploadHandler. Other items post nothing.
        switch (params.keyId) {
            case 0x03:
                // The status comes from formatData: a one-byte payload maps through convert, and
                // any other payload length reports Success.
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

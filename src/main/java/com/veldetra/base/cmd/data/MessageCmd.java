/*
 * Notification command built from text, typed as MessageEnum.TYPE_OTHER unless a MessageEnum is
 * passed; packing is inherited unchanged.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.bean.constans.MessageEnum;

public class MessageCmd extends MultiNotificationCmd {
    public MessageCmd(String content) {
        super(MessageEnum.TYPE_OTHER.getValue(), content);
    }

    public MessageCmd(String content, MessageEnum messageEnum) {
        super(messageEnum.getValue(), content);
    }
}

/*
 * Incoming-call notification: text packed by MultiNotificationCmd with type
 * MessageEnum.TYPE_PHONE.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.bean.constans.MessageEnum;

public class PhoneCmd extends MultiNotificationCmd {
    public PhoneCmd(String content) {
        super(MessageEnum.TYPE_PHONE.getValue(), content);
    }
}

/*
 * A WriteCmd with no changes; the frame is class, id and the given bytes.
 */
package com.veldetra.base.cmd.data;

public class PhoneOffCmd extends WriteCmd {
    public PhoneOffCmd(byte cmdClass, byte cmdID, byte[] bytes) {
        super(cmdClass, cmdID, bytes);
    }
}

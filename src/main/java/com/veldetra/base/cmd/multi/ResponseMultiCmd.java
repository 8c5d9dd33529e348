/*
 * Wraps a write command and checks its payload size before it is used.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.cmd.base.BaseCmd;
import com.veldetra.base.cmd.data.WriteCmd;

public class ResponseMultiCmd extends WriteCmd {

    public ResponseMultiCmd(byte one, byte two, byte[] key) {
        super(one, two, key);
    }

    /**
     * 校验是否是最大长度20
     */
    public BaseCmd build() {
        // Payloads over 20 bytes yield null, so callers must test the result before sending.
        if (getData().length <= 20) {
            return this;
        } else {
            return null;
        }
    }
}

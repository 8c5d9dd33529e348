/*
 * Builds the 0xAA/4 query for one multi-package parameter. ParamMultiPackage turns the enum into
 * its package bytes, and NewMultiPackCmd wraps them under the class and id.
 */
package com.veldetra.base.wrapper;

import com.veldetra.base.bean.constans.MultiParamEnum;
import com.veldetra.base.cmd.base.BaseCmdWrapper;
import com.veldetra.base.cmd.data.NewMultiPackCmd;
import com.veldetra.base.cmd.multi.ParamMultiPackage;

/**
 * 多包参数查询: frame [0xAA, 4, package..., CRC16]. The reply 0xAA/4 is parsed by
 * NewBaseMultiPackParser.parseByQuery.
 */
public class MultiPackageQueryCmdWrapper extends BaseCmdWrapper {
    /**
     * The cast is needed because 0xAA is outside the byte range; the stored value is -86.
     */
    protected static final byte CMD_CLASS = (byte) 0xAA;
    protected static final byte CMD_ID_QUERY_PARAM = 4;

    public static NewMultiPackCmd syncParam(MultiParamEnum multiParamEnum) {
        return new NewMultiPackCmd(CMD_CLASS, CMD_ID_QUERY_PARAM, new ParamMultiPackage(multiParamEnum).getData());
    }
}

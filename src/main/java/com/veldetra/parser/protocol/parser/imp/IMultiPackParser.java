package com.veldetra.parser.protocol.parser.imp;

import com.veldetra.parser.protocol.parser.base.BaseMultiPackParser;

/**
 * MultiPack 解析统一回调接口
 */
public interface IMultiPackParser {

    /**
     * 解析结束
     */
    void onParseFinished(BaseMultiPackParser.Result result);
}

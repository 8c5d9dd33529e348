/*
 * Keeps one process-wide multi-packet parser for event parsers to feed. When the base parser
 * reports a finished result, it notifies an optional listener, passes results of data type 6 to a
 * new FunctionListParser, and then calls resetParam.
 */
package com.veldetra.parser.protocol.parser.common;

import com.veldetra.parser.protocol.parser.base.BaseMultiPackParser;
import com.veldetra.util.LogUtil;

public class MultiPackParseUtil extends BaseMultiPackParser {
    private CallBack mCallBack;

    private MultiPackParseUtil() {

    }

    public static MultiPackParseUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * creates INSTANCE exactly once.
     */
    private static final class SingletonHolder {
        private static final MultiPackParseUtil INSTANCE = new MultiPackParseUtil();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onParseFinished(Result result) {
        LogUtil.d("BaseMultiPackParser: 类型" + (int) dataType);
        if (mCallBack != null) {
            mCallBack.onLargeDataFinished();
        }
        if (result.getDataType() == 6) {
            new FunctionListParser().onParseFinished(result);
            LogUtil.d("BaseMultiPackParser: 功能列表解析完成");
        }
        resetParam();
    }

    public interface CallBack {

        /**
         * 同步大数据完成回调
         */
        void onLargeDataFinished();
    }
}

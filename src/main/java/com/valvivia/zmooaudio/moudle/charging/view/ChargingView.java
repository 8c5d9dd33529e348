/*
 * View contract for the charging screen. It receives function-list updates from three separate
 * FunctionList types: the base library's, the g9 cang parser's and the g9 headset parser's.
 */
package com.valvivia.zmooaudio.moudle.charging.view;

import com.veldetra.base.bean.FunctionList;
import com.valvivia.zmooaudio.base.view.IBaseView;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;

public interface ChargingView extends IBaseView {
    void onFunctionListChanged(FunctionList functionList);
    void onFunctionListChanged(ParserUtil.FunctionList functionList);
    void onFunctionListChanged2(com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil.FunctionList functionList);
}

package com.valvivia.zmooaudio.intent.base;

import android.content.Intent;

/**
 * 项目名称：ZmooAudio
 */
public interface OutPut {

    /**************************输出**************************/

    // 发送最新的结果数据
    void setResult();

    // 处理收到的事件数据
    void handleEventData(BaseInput.InputData data);

    // 解析返回的 intent
    void parseIntent(Intent intent);
}

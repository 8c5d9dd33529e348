package com.valvivia.zmooaudio.intent.base;

import android.content.Intent;

/**
 * 项目名称：ZmooAudio
 */
public interface Input {

    /**************************输入**************************/
    // 将参数写入 intent
    void input(Intent intent);
}

/*
 * Concrete non-pusher BaseInput with empty input and parseIntent: launcher opens clazz with no
 * extras, and the object listens until release.
 */
package com.valvivia.zmooaudio.intent.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 项目名称：ZmooAudio
 */
public class BaseInputImpl extends BaseInput {

    public BaseInputImpl(AppCompatActivity activity, Class<? extends Activity> clazz) {
        super(activity, clazz);
    }

}

package com.valvivia.zmooaudio.base.size;

import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 不参与 AutoSize 屏幕适配的 Activity
 */

class CancelAdaptActivity extends AppCompatActivity implements CancelAdapt {
}

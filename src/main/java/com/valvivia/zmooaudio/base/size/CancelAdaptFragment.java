package com.valvivia.zmooaudio.base.size;

import android.app.Fragment;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 不参与 AutoSize 屏幕适配的 Fragment
 */

public class CancelAdaptFragment extends Fragment implements CancelAdapt {

}

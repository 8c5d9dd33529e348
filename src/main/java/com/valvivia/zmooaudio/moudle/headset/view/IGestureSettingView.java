/*
 * Gesture settings screen contract that adds nothing to IBaseView.
 */
package com.valvivia.zmooaudio.moudle.headset.view;

import com.valvivia.zmooaudio.base.view.IBaseView;

public interface IGestureSettingView extends IBaseView {
}

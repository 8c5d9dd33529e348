/*
 * Carries one Device between screens: input writes it into an Intent under the "device" key, and
 * parseIntent reads the same key back on the receiving side, so the two key strings must stay
 * identical.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.bean.Device;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.moudle.main.activity.MainActivity;

public class DeviceInput extends BaseInput {

  private Device device;

  public Device getDevice() {
    return device;
  }

  public void setDevice(Device device) {
    this.device = device;
  }

  public DeviceInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, MainActivity.class, needFinishAllActivity);
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    if (intent == null) {
      return;
    }
    intent.putExtra("device", device);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // An absent extra yields null here, which leaves device null.
    device = (Device) intent.getSerializableExtra("device");
  }
}

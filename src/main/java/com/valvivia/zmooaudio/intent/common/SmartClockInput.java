/*
 * Passes one SmartClock to the smart clock edit screen by writing it as the "smartClock" extra in
 * input and reading it back in parseIntent; the two key strings must match.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.bean.SmartClock;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.moudle.charging.activity.SmartClockEditActivity;

public class SmartClockInput extends BaseInput {
  /**
   * Null until the caller sets it or parseIntent fills it.
   */
  private SmartClock smartClock;

  public SmartClock getSmartClock() {
    return smartClock;
  }

  public void setSmartClock(SmartClock smartClock) {
    this.smartClock = smartClock;
  }

  public SmartClockInput(AppCompatActivity context) {
    super(context, SmartClockEditActivity.class);
  }

  public SmartClockInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, SmartClockEditActivity.class, needFinishAllActivity);
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    if (intent == null) {
      return;
    }
    intent.putExtra("smartClock", smartClock);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // A missing extra gives null, and the edit screen receives that null unchanged.
    smartClock = (SmartClock) intent.getSerializableExtra("smartClock");
  }
}

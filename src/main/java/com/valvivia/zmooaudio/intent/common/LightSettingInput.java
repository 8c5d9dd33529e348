/*
 * Sends two int settings, time and level, to the light setting screen as primitive extras and
 * reads them back in parseIntent.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.moudle.charging.activity.LightSettingActivity;

public class LightSettingInput extends BaseInput {

  /**
   * Both fields default to 0 until they are set or parsed.
   */
  private int time;
  private int level;

  public LightSettingInput(AppCompatActivity context) {
    super(context, LightSettingActivity.class);
  }

  public LightSettingInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, LightSettingActivity.class, needFinishAllActivity);
  }

  public int getTime() {
    return time;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    if (intent == null) {
      return;
    }
    intent.putExtra("time", time);
    intent.putExtra("level", level);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // An absent key falls back to 0, so a missing value cannot be told apart from a real 0 sent by
    // the caller.
    time = intent.getIntExtra("time", 0);
    level = intent.getIntExtra("level", 0);

  }
}

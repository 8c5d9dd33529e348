/*
 * Moves a list of KeyEventSetting entries to the gesture setting screen. The sender sets the list
 * and calls input to write it under "keyEventSettingList", and the receiver calls parseIntent to
 * read it back under that same key.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.moudle.headset.activity.gesture.GestureSettingActivity;

import java.io.Serializable;
import java.util.List;

public class KeyEventSettingInput extends BaseInput {
  private List<BeiSiDataHandler.KeyEventSetting> keyEventSettingList;

  public List<BeiSiDataHandler.KeyEventSetting> getKeyEventSettingList() {
    return keyEventSettingList;
  }

  public void setKeyEventSettingList(List<BeiSiDataHandler.KeyEventSetting> keyEventSettingList) {
    this.keyEventSettingList = keyEventSettingList;
  }

  public KeyEventSettingInput(AppCompatActivity context) {
    super(context, GestureSettingActivity.class);
  }

  public KeyEventSettingInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, GestureSettingActivity.class, needFinishAllActivity);
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    if (intent == null) {
      return;
    }
    // The cast succeeds only if the runtime list type is Serializable, such as ArrayList; any
    // other list throws ClassCastException here. A null list passes through as null.
    intent.putExtra("keyEventSettingList", (Serializable) keyEventSettingList);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    keyEventSettingList = (List<BeiSiDataHandler.KeyEventSetting>) intent.getSerializableExtra(
        "keyEventSettingList");
  }
}

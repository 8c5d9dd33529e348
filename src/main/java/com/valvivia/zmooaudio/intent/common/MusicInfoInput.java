/*
 * Hands a list of MusicInfo to the local music searching screen: input stores it under
 * "musicInfo", and parseIntent restores the list on the other side.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.bean.MusicInfo;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.moudle.charging.activity.LocalMusicSearchingActivity;

import java.io.Serializable;
import java.util.List;

public class MusicInfoInput extends BaseInput {
  private List<MusicInfo> musicInfo;

  public List<MusicInfo> getMusicInfo() {
    return musicInfo;
  }

  public void setMusicInfo(List<MusicInfo> musicInfo) {
    this.musicInfo = musicInfo;
  }

  public MusicInfoInput(AppCompatActivity context) {
    super(context, LocalMusicSearchingActivity.class);
  }

  public MusicInfoInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, LocalMusicSearchingActivity.class, needFinishAllActivity);
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    if (intent == null) {
      return;
    }
    // Casting to Serializable selects the Serializable putExtra overload; the list object itself
    // must implement Serializable, or this line throws.
    intent.putExtra("musicInfo", (Serializable) musicInfo);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // This is an unchecked cast, so element types are not verified here; an absent extra leaves
    // the field null.
    musicInfo = (List<MusicInfo>) intent.getSerializableExtra("musicInfo");
  }
}

/*
 * Passes one EQType to the EQ mode list screen by storing it as a Serializable extra under
 * "eqType" in input and restoring it in parseIntent.
 */
package com.valvivia.zmooaudio.intent.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.moudle.headset.activity.eq.EqModeListActivity;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public class EqTypeInput extends BaseInput {
  private EQType eqType;

  public EQType getEqType() {
    return eqType;
  }

  public void setEqType(EQType eqType) {
    this.eqType = eqType;
  }

  public EqTypeInput(AppCompatActivity context) {
    super(context, EqModeListActivity.class);
  }

  public EqTypeInput(AppCompatActivity context, boolean needFinishAllActivity) {
    super(context, EqModeListActivity.class, needFinishAllActivity);
  }

  @Override
  public void input(Intent intent) {
    super.input(intent);
    // A null intent skips the write, although the parent input call has already run by this point.
    if (intent == null) {
      return;
    }
    intent.putExtra("eqType", eqType);
  }

  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // A missing extra gives null, so the receiving code must handle an unset EQ type.
    eqType = (EQType) intent.getSerializableExtra("eqType");
  }
}

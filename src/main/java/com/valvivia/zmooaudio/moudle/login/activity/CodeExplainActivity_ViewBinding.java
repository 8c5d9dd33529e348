/*
 * Assigns CodeExplainActivity's single TextView field from the view tree and clears it on unbind;
 * it sets no listeners. unbind may run only once, because target is nulled before the field.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class CodeExplainActivity_ViewBinding implements Unbinder {
  private CodeExplainActivity target;

  public CodeExplainActivity_ViewBinding(CodeExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeExplainActivity_ViewBinding(CodeExplainActivity target, View source) {
    this.target = target;

    // Throws if tv_code_explain is missing or is not a TextView.
    target.tvCodeExplain = Utils.findRequiredViewAsType(source, R.id.tv_code_explain, "field 'tvCodeExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCodeExplain = null;
  }
}

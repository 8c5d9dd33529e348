/*
 * Shows a fixed help screen about auth codes that do not arrive. initViews joins six string
 * resources with newlines and puts them in one TextView. The base MvpActivity builds the layout
 * and title bar from getViewBindInfo. The title's save action is turned off and its left action is
 * kept.
 */
package com.valvivia.zmooaudio.moudle.login.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;

public class CodeExplainActivity extends MvpActivity {

  @BindView(R.id.tv_code_explain)
  protected TextView tvCodeExplain;

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    return builder
        .attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(false)
        .contentViewId(R.layout.activity_not_receiver_code)
        .build();
  }

  @Override protected void initViews() {
    // The base setup runs before mTitleLayout and tvCodeExplain are used.
    super.initViews();
    mTitleLayout.enableSave(false);
    mTitleLayout.enableLeft(true);

    String str1 = getString(R.string.public_not_receive_auth_code_tips_1);
    String str2 = getString(R.string.public_not_receive_auth_code_tips_2);
    String str3 = getString(R.string.public_not_receive_auth_code_tips_3);
    String str4 = getString(R.string.public_not_receive_auth_code_tips_4);
    String str5 = getString(R.string.public_not_receive_auth_code_tips_5);
    String str6 = getString(R.string.public_not_receive_auth_code_tips_6);
    // Tips appear in order 1 to 6, one per line, with no newline after the last one.
    String str = str1 + "\n" + str2 + "\n" + str3 + "\n" + str4 + "\n" + str5 + "\n" + str6;
    tvCodeExplain.setText(str);
  }
}

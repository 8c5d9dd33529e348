/*
 * Screen that lists the preset EQ types in a three-column grid, with one extra row that opens the
 * custom-curve editor. The current type is read from the launching intent. A preset tap or a
 * return from the editor goes to the presenter, which updates the screen through refreshInfo,
 * refreshCustomInfo or refreshAdapter. On back, the chosen type is returned to the caller through
 * EqTypeInput.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.eq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.component.RecycleViewDivider;
import com.valvivia.zmooaudio.intent.common.EqTypeInput;
import com.valvivia.zmooaudio.moudle.headset.adapter.EqModeAdapter;
import com.valvivia.zmooaudio.moudle.headset.presenter.EqModeListPresenter;
import com.valvivia.zmooaudio.moudle.headset.view.IEqModeListView;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public class EqModeListActivity extends MvpActivity<EqModeListPresenter>
    implements IEqModeListView {
  @OnClick({R.id.lin_eqmode_custom})
  public void onBindClick(View view) {
    int id = view.getId();
    // Opens EqCustomModeActivity through mEqTypeInput; the callback set in initViews handles the
    // type it brings back.
    if (id == R.id.lin_eqmode_custom) {
      mEqTypeInput.setClazz(EqCustomModeActivity.class);
      mEqTypeInput.launcher();
    }
  }

  @BindView(R.id.parent)
  protected LinearLayout parent;
  @BindView(R.id.rcy_eqmode_list)
  protected RecyclerView rcyEqModeList;
  @BindView(R.id.img_eq_custom_checked)
  protected ImageView imgEqCustomChecked;
  @BindView(R.id.tv_custom_name)
  protected TextView tvCustomName;
  @BindView(R.id.lin_eqmode_custom)
  protected LinearLayout linEqModeCustom;

  private EqTypeInput mEqTypeInput;

  private EqModeAdapter mAdapter;

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    builder.attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(false)
        .contentViewId(R.layout.activity_eqmodelist);
    return builder.build();
  }

  @Override
  protected void initViews() {
    super.initViews();
    mTitleLayout.tvTitle.setText(R.string.public_eq_mode);
    mTitleLayout.enableSave(false);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(EqModeListActivity.this, 3);
    rcyEqModeList.setLayoutManager(gridLayoutManager);
    rcyEqModeList.addItemDecoration(
        new RecycleViewDivider(EqModeListActivity.this,
            LinearLayoutManager.VERTICAL, dp2px(5), 0));
    rcyEqModeList.addItemDecoration(
        new RecycleViewDivider(EqModeListActivity.this,
            LinearLayoutManager.HORIZONTAL, dp2px(5), 0));
    mEqTypeInput = new EqTypeInput(this);
    // The intent must be parsed before the adapter is built, because the adapter takes the
    // incoming type.
    mEqTypeInput.parseIntent(getIntent());
    // Forwards mEqTypeInput's type to the presenter whenever the callback fires.
    mEqTypeInput.setCallback(() -> {
      mPresenter.onEqTypeRefreshed(mEqTypeInput.getEqType());
    });
    EQType eqType = mEqTypeInput.getEqType();
    mAdapter = new EqModeAdapter(eqType);
    rcyEqModeList.setAdapter(mAdapter);
    mAdapter.addChildClickViewIds(R.id.cst_parent);
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // Choosing a preset can talk to the headset, so the tap is refused while BLE is
      // disconnected.
      if (!isBleConnected()) {
        showDeviceDisconnected();
        return;
      }
      mPresenter.onLocalEQTypeSelected(mAdapter.getItem(position));
    });
    // An incoming custom type makes the presenter refresh the custom row at once; preset types
    // rely on the adapter's initial state.
    if (eqType.isCustomEqType()) {
      mPresenter.onEqTypeRefreshed(eqType);
    }
  }

  @Override
  public void onBackPressed() {
    // mEqTypeInput is released here and again in onDestroy. With a preset selected at index 2, for
    // example, the type returned is the adapter item at index 2.
    mEqTypeInput.release();
    // With no preset selected, a custom type is kept; otherwise the result falls back to
    // getDefaultEqType.
    if (mAdapter.getSelectIndex() >= 0) {
      mEqTypeInput.setEqType(mAdapter.getData().get(mAdapter.getSelectIndex()));
    } else if (!mEqTypeInput.getEqType().isCustomEqType()) {
      mEqTypeInput.setEqType(getDefaultEqType());
    }
    mEqTypeInput.setResult();
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mEqTypeInput.release();
  }

  @Override
  public EQType getDefaultEqType() {
    // The first preset in the adapter, which requires the list to be non-empty.
    return mAdapter.getData().get(0);
  }

  @Override
  public void refreshCustomInfo(EqCustomInfo eqCustomInfo) {
    // Shows the custom curve's name with the checked icon on the custom row.
    tvCustomName.setText(eqCustomInfo.getName());
    imgEqCustomChecked.setImageResource(R.mipmap.icon_eqmode_custom_checked);
  }

  @Override
  public void refreshInfo(EQType eqType) {
    // Returns the custom row to its hint text and entry icon, then selects the preset matching
    // eqType. The grid is not redrawn here, unlike in refreshAdapter.
    tvCustomName.setText(R.string.public_eq_custom_tips);
    imgEqCustomChecked.setImageResource(R.mipmap.icon_item_layout_enter1);
    mAdapter.setSelectIndex(mAdapter.getItemPosition(eqType));
  }

  @Override
  public void refreshAdapter(EQType eqType) {
    mAdapter.setSelectIndex(mAdapter.getItemPosition(eqType));
    mAdapter.notifyDataSetChanged();
  }
}

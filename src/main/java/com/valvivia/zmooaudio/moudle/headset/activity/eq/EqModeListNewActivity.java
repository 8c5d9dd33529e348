/*
 * Shows the EQ presets in a three-column grid and returns the chosen EQType to the caller when the
 * user backs out. EqTypeInput reads the starting type from the launching intent, launches the
 * custom-EQ screen and delivers the result. The adapter holds the preset selection. The presenter
 * is told about type changes, and the view methods refreshInfo, refreshCustomInfo and
 * refreshAdapter update either the custom row or the grid selection. Picking a preset requires a
 * BLE connection.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.eq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.component.RecycleViewDivider;
import com.valvivia.zmooaudio.intent.common.EqTypeInput;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.adapter.EqModeAdapter;
import com.valvivia.zmooaudio.moudle.headset.presenter.EqModeListPresenter;
import com.valvivia.zmooaudio.moudle.headset.view.IEqModeListView;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

public class EqModeListNewActivity extends MvpActivity<EqModeListPresenter> implements IEqModeListView {

    @BindView(R.id.rcy_eqmode_list)
    protected RecyclerView rcyEqModeList;
    @BindView(R.id.lin_eqmode_custom)
    protected LinearLayout linEqModeCustom;
    @BindView(R.id.parent)
    protected LinearLayout parent;

    @BindView(R.id.img_eq_custom_checked)
    protected ImageView imgEqCustomChecked;
    @BindView(R.id.tv_custom_name)
    protected TextView tvCustomName;

    /**
     * Holds the preset list and its selection index, which onBackPressed reads to decide the
     * returned type.
     */
    private EqModeAdapter mAdapter;

    /**
     * Carries the EQ type in from the intent and back out as the result, and launches the custom
     * screen.
     */
    private EqTypeInput mEqTypeInput;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        // EventBus is not bound here, so this screen receives all of its updates through the
        // presenter and the EqTypeInput callback.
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

        // Three presets per row, with a 5dp divider added once for each direction so that gaps
        // appear both between rows and between columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcyEqModeList.setLayoutManager(layoutManager);
        rcyEqModeList.addItemDecoration(new RecycleViewDivider(this, GridLayoutManager.VERTICAL, dp2px(5), 0));
        rcyEqModeList.addItemDecoration(new RecycleViewDivider(this, GridLayoutManager.HORIZONTAL, dp2px(5), 0));

        mEqTypeInput = new EqTypeInput(this);
        // The intent must be parsed before getEqType is read, because the adapter is built with
        // that initial type.
        mEqTypeInput.parseIntent(getIntent());
        // Whenever EqTypeInput signals a change, the presenter receives the type that is current
        // at that moment rather than the initial one.
        mEqTypeInput.setCallback(() -> mPresenter.onEqTypeRefreshed(mEqTypeInput.getEqType()));
        EQType eqType = mEqTypeInput.getEqType();

        mAdapter = new EqModeAdapter(eqType);
        rcyEqModeList.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.cst_parent);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Without a BLE connection a tap only shows the disconnected notice and leaves the
            // selection unchanged.
            if (isBleConnected()) {
                mPresenter.onLocalEQTypeSelected(mAdapter.getItem(position));
            } else {
                showDeviceDisconnected();
            }
        });

        // A custom starting type is not one of the grid presets, so the presenter is asked to
        // refresh straight away so that the custom row can show it.
        if (eqType.isCustomEqType()) {
            mPresenter.onEqTypeRefreshed(eqType);
        }

        // 是否展示自定义EQ
        if (ZycxHeadSetDataHandler.INSTANCE.functionList.getCustomEqExpand().gain > 0
            && ZycxHeadSetDataHandler.INSTANCE.functionList.isSupport(ParserUtil.Function.CUSTOM_EQ)) {
            // The row appears only when both conditions hold; a custom-EQ gain of 0, or a device
            // that does not report CUSTOM_EQ support, hides it.
            linEqModeCustom.setVisibility(View.VISIBLE);
        } else {
            linEqModeCustom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        mEqTypeInput.release();
        // A negative index means nothing is selected, so a custom type is kept and otherwise the
        // default type is returned instead.
        if (mAdapter.getSelectIndex() >= 0) {
            mEqTypeInput.setEqType(mAdapter.getData().get(mAdapter.getSelectIndex()));
        } else if (!mEqTypeInput.getEqType().isCustomEqType()) {
            mEqTypeInput.setEqType(getDefaultEqType());
        }
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would never receive it.
        mEqTypeInput.setResult();
        super.onBackPressed();
    }

    @OnClick(R.id.lin_eqmode_custom)
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.lin_eqmode_custom:
                // The target class must be set before launcher is called, since the same input
                // object is what launches the custom screen.
                mEqTypeInput.setClazz(EqCustomModeActivity.class);
                mEqTypeInput.launcher();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release also runs on destroy, so after a back press it is called a second time.
        mEqTypeInput.release();
    }

    @Override
    public EQType getDefaultEqType() {
        // Falls back to the first preset in the list, or to NORMAL when the list is empty.
        return mAdapter.getData().isEmpty() ? EQType.NORMAL : mAdapter.getData().get(0);
    }

    @Override
    public void refreshCustomInfo(EqCustomInfo eqCustomInfo) {
        // A custom EQ is active: the row shows its name together with the checked icon.
        tvCustomName.setText(eqCustomInfo.getName());
        imgEqCustomChecked.setImageResource(R.mipmap.icon_eqmode_custom_checked);
    }

    @Override
    public void refreshInfo(EQType eqType) {
        // Puts the custom row back to its prompt text and enter arrow; unlike refreshAdapter, this
        // method does not call notifyDataSetChanged.
        tvCustomName.setText(R.string.public_eq_custom_tips);
        imgEqCustomChecked.setImageResource(R.mipmap.icon_item_layout_enter1);
        // getItemPosition returns -1 for a type that is not in the list, so a custom type clears
        // the preset selection.
        mAdapter.setSelectIndex(mAdapter.getItemPosition(eqType));
    }

    @Override
    public void refreshAdapter(EQType eqType) {
        mAdapter.setSelectIndex(mAdapter.getItemPosition(eqType));
        mAdapter.notifyDataSetChanged();
    }
}

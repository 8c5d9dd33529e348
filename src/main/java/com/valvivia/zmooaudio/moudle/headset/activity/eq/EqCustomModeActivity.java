/*
 * Screen for editing custom EQ curves: a grid of saved curves sits above a draggable chart with
 * one point per frequency band from the headset's function list. The presenter fills the grid
 * through initCustomAdapter and runs the create, edit, delete and reset flows through the
 * show…View dialog callbacks. Any change to the selected curve goes through updateCustomInfo,
 * which sends it to the device, redraws the chart and saves the whole list to SpManager. The
 * adapter's selected index is the shared state, and -1 means nothing is selected. On back, the
 * resulting EQ type is returned to the caller through EqTypeInput.
 */
package com.valvivia.zmooaudio.moudle.headset.activity.eq;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.RecycleViewDivider;
import com.valvivia.zmooaudio.component.chart.DragChartLineView;
import com.valvivia.zmooaudio.component.chart.SlideYChartPoint;
import com.valvivia.zmooaudio.component.chart.SlideYLine;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.InputDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.common.EqTypeInput;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.moudle.headset.adapter.EqCustomModeAdapter;
import com.valvivia.zmooaudio.moudle.headset.presenter.EqCustomPresenter;
import com.valvivia.zmooaudio.moudle.headset.view.IEqCustomModeView;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.ui.UiUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EqCustomModeActivity extends MvpActivity<EqCustomPresenter> implements IEqCustomModeView {
  /**
   * Acts on the curve at the adapter's selected index. setSelectIndex and initCustomAdapter hide
   * and disable these three buttons when no curve is selected or the list has a single entry.
   */
  @OnClick({R.id.img_reset, R.id.img_delete, R.id.img_edit})
  public void onBindClick(View view) {
    EqCustomInfo eqCustomInfo = mAdapter.getItem(mAdapter.getSelectIndex());
    switch (view.getId()) {
      case R.id.img_reset:
        mPresenter.reset(eqCustomInfo);
        break;
      case R.id.img_delete:
        mPresenter.delete(eqCustomInfo);
        break;
      case R.id.img_edit:
        mPresenter.edit(eqCustomInfo);
        break;
    }
  }

  @BindView(R.id.img_reset)
  protected ImageView imgReset;

  @BindView(R.id.img_delete)
  protected ImageView imgDelete;

  @BindView(R.id.img_edit)
  protected ImageView imgEdit;

  @BindView(R.id.drag_view)
  protected DragChartLineView dragView;

  @BindView(R.id.lin_drag)
  protected LinearLayout linDrag;

  @BindView(R.id.rcy_eq_custom_list)
  protected RecyclerView rcyEqCustomList;

  @BindView(R.id.parent)
  protected LinearLayout parent;

  /**
   * Holds the curve list and the selected index that most methods here read.
   */
  EqCustomModeAdapter mAdapter;
  /**
   * Band description, read once in initViews; the size of its freqInfoList fixes how many points
   * the chart has.
   */
  private ParserUtil.CustomEqExpand customEqExpand;
  /**
   * All-zero Y values with one entry per band. They are drawn as the flat default curve, and the
   * array's length is the band count that getXLabelsCount reports.
   */
  private float[] resetXValues;
  /**
   * Carries the resulting EQ type back to the caller in onBackPressed.
   */
  private EqTypeInput mEqTypeInput;

  @Override
  protected MvpViewBindInfo getViewBindInfo() {
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    builder.attachTitleLayout(true)
        .parentId(R.id.parent)
        .bindEventBus(true)
        .contentViewId(R.layout.activity_eq_custom_mode);
    return builder.build();
  }

  @Override
  protected void initViews() {
    super.initViews();
    mTitleLayout.tvTitle.setText(R.string.public_eq_custom_eq);
    mTitleLayout.enableSave(false);
    // Starts with three columns; initCustomAdapter and onDataChanged drop this to one column when
    // the list holds a single entry.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(EqCustomModeActivity.this, 3);
    // Adds 5dp dividers in both directions so grid cells are spaced on every side.
    rcyEqCustomList.addItemDecoration(new RecycleViewDivider(EqCustomModeActivity.this, LinearLayoutManager.VERTICAL, dp2px(5), 0));
    rcyEqCustomList.addItemDecoration(new RecycleViewDivider(EqCustomModeActivity.this, LinearLayoutManager.HORIZONTAL, dp2px(5), 0));
    rcyEqCustomList.setLayoutManager(gridLayoutManager);
    mAdapter = new EqCustomModeAdapter();
    rcyEqCustomList.setAdapter(mAdapter);
    mEqTypeInput = new EqTypeInput(this, true);
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // Tapping a tile can push a curve to the headset, so it is refused while BLE is
        // disconnected.
        if (!isBleConnected()) {
          showDeviceDisconnected();
          return;
        }
        // An empty tile asks the presenter to create a new curve. Any other tile becomes the
        // selection, and onDataChanged then sends it to the device and redraws the chart.
        if (mAdapter.getItem(position).isEmptyItem()) {
          mPresenter.create();
        } else {
          setSelectIndex(position);
          onDataChanged();
        }
      }
    });
    // Must run before initDragView, which builds its labels and default values from customEqExpand
    // and resetXValues.
    customEqExpand = ZycxHeadSetDataHandler.INSTANCE.functionList.getCustomEqExpand();
    resetXValues = new float[customEqExpand.freqInfoList.size()];
    for (int i = 0, size = resetXValues.length; i < size; i++) {
      resetXValues[i] = 0;
    }
    initDragView();
  }

  private void initDragView() {
    dragView.setChartBackgroundColor(Color.WHITE);
    String[] xLabels = new String[resetXValues.length];
    for (int i = 0, size = xLabels.length; i < size; i++) {
      ParserUtil.CustomEqExpand.FreqInfo freqInfo = customEqExpand.freqInfoList.get(i);
      // Frequencies of 1000 or more are divided by 1000 and given a "K" suffix; lower ones are
      // shown unchanged.
      if (freqInfo.freq >= 1000) {
        xLabels[i] = (freqInfo.freq / 1000) + "K";
      } else {
        xLabels[i] = String.valueOf(freqInfo.freq);
      }
    }
    // line config
    dragView.setLineColor(Color.parseColor("#e8e8e8"));
    dragView.setLineWidth(ScreenUtil.dp2px(2));
    // out-circle config
    dragView.setOutCircleColor(Color.WHITE);
    dragView.setOutCircleRadius(ScreenUtil.dp2px(8));
    // inner-circle config
    dragView.setInnerCircleRadius(ScreenUtil.dp2px(4));
    // connect-line config
    dragView.setConnectLineColor(Color.parseColor("#feb72c"));
    dragView.setConnectLineWidth(ScreenUtil.dp2px(2));
    // x label config
    dragView.setXLabelColor(Color.parseColor("#b6b6b7"));
    dragView.setXLabelSize(ScreenUtil.dp2px(12));
    // y label config
    dragView.setYLabelColor(Color.parseColor("#b6b6b7"));
    dragView.setYLabelSize(ScreenUtil.dp2px(12));
    // set default y values
    dragView.setYValues(resetXValues);
    dragView.setXLabels(xLabels);
    // Each drag stores the moved line on the selected curve, then sends, redraws and saves it
    // through updateCustomInfo.
    dragView.setOnTouchChangeListener(new DragChartLineView.OnTouchChangeListener() {
      @Override
      public void onSlideYLineChanged(SlideYLine slideYLine) {
        // Drags are ignored when no curve is selected (index -1 gives null).
        EqCustomInfo eqCustomInfo = mAdapter.getItemOrNull(mAdapter.getSelectIndex());
        if (eqCustomInfo == null) {
          return;
        }
        eqCustomInfo.setSlideYLine(slideYLine);
        updateCustomInfo(eqCustomInfo);
      }
    });
  }

  /**
   * When BLE is disconnected nothing is sent, redrawn or saved. Otherwise the curve goes to the
   * device through the presenter, the chart is redrawn from its points' centre Y values, and the
   * whole adapter list is saved, not just this one curve.
   */
  private void updateCustomInfo(EqCustomInfo eqCustomInfo) {
    if (!isBleConnected()) {
      showDeviceDisconnected();
      return;
    }
    mPresenter.updateToDevice(eqCustomInfo);
    dragView.setYValues(formatYValue(eqCustomInfo.getSlideYLine().getPoints()));
    SpManager.setEqCustomInfo(mAdapter.getData());
  }

  /**
   * Runs on the main thread. Only the Beisi headset's SET_EQ_MODE reply is handled: it dismisses
   * the progress dialog and redraws the selected curve, if there is one. Events with a null remark
   * are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseEventMessage event) {
    ICmdRemark remark = event.getRemark();
    if (remark == null) {
      return;
    }
    if (event.getHeadSet() == BaseEventMessage.HeadSet.Beisi) {
      if (remark == Type.BEI_SI.SET_EQ_MODE) {
        action().dialog().dismiss();
        if (mAdapter.getSelectIndex() >= 0) {
          EqCustomInfo eqCustomInfo = mAdapter.getItem(mAdapter.getSelectIndex());
          if (eqCustomInfo != null) {
            dragView.setYValues(formatYValue(eqCustomInfo.getSlideYLine().getPoints()));
          }
        }
      }
    }
  }

  /**
   * A list with exactly one entry gets a single column, hidden buttons, an empty chart and an
   * immediate create request. A longer list selects and sends its first checked curve. For
   * example, with four entries where index 2 is checked, index 2 is sent and selected. If no entry
   * is checked, the chart is emptied and the buttons are hidden.
   */
  @Override
  public void initCustomAdapter(List<EqCustomInfo> data) {
    GridLayoutManager gridLayoutManager =
        (GridLayoutManager) rcyEqCustomList.getLayoutManager();
    boolean b = data.size() == 1;
    if (b) {
      gridLayoutManager.setSpanCount(1);
    } else {
      gridLayoutManager.setSpanCount(3);
    }
    setViewEnable(imgReset, !b);
    setViewEnable(imgDelete, !b);
    setViewEnable(imgEdit, !b);
    mAdapter.setNewInstance(data);
    if (!b) {
      boolean enable = false;
      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).isChecked()) {
          updateCustomInfo(data.get(i));
          // This calls the adapter directly rather than this class's setSelectIndex, so the button
          // states set above are kept.
          mAdapter.setSelectIndex(i);
          mAdapter.notifyDataSetChanged();
          enable = true;
          break;
        }
      }
      if (!enable) {
        dragView.setEmptyPoint();
        setViewEnable(imgReset, enable);
        setViewEnable(imgDelete, enable);
        setViewEnable(imgEdit, enable);
      }
    } else {
      dragView.setEmptyPoint();
      mPresenter.create();
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the button's space in the layout; the view is also disabled
   * so it cannot be tapped.
   */
  private void setViewEnable(View view, boolean enable) {
    view.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    UiUtil.setEnabled(view, enable);
  }

  @Override
  public void showCreateEqView(InputDialog.SimpleCallBack simpleCallBack) {
    DialogUtil.input().showCreateEq(EqCustomModeActivity.this, simpleCallBack);
  }

  @Override
  public void showEditEqView(InputDialog.SimpleCallBack simpleCallBack) {
    DialogUtil.input().showUpdateEq(EqCustomModeActivity.this, simpleCallBack);
  }

  @Override
  public void showDeleteEqView(CommonDialog.SimpleCallBack simpleCallBack) {
    DialogUtil.common().showDeleteCustomEq(EqCustomModeActivity.this, simpleCallBack);
  }

  @Override
  public void showResetEqView(CommonDialog.SimpleCallBack simpleCallBack) {
    DialogUtil.common().showResetCustomEq(EqCustomModeActivity.this, simpleCallBack);
  }

  /**
   * Called after the list or the selection changes. It recomputes the column count using the same
   * one-entry rule as initCustomAdapter. It then sends and draws the selected curve, or empties
   * the chart when the index is -1, refreshes the grid and saves the list.
   */
  @Override
  public void onDataChanged() {
    GridLayoutManager gridLayoutManager =
        (GridLayoutManager) rcyEqCustomList.getLayoutManager();
    if (mAdapter.getData().size() == 1) {
      gridLayoutManager.setSpanCount(1);
    } else {
      gridLayoutManager.setSpanCount(3);
    }
    int selectedIndex = mAdapter.getSelectIndex();
    if (selectedIndex >= 0) {
      updateCustomInfo(mAdapter.getItem(selectedIndex));
    } else {
      dragView.setEmptyPoint();
    }
    mAdapter.notifyDataSetChanged();
    SpManager.setEqCustomInfo(mAdapter.getData());
  }

  @Override
  public void setSelectIndex(int index) {
    mAdapter.setSelectIndex(index);
    setViewEnable(imgReset, index >= 0);
    setViewEnable(imgDelete, index >= 0);
    setViewEnable(imgEdit, index >= 0);
  }

  @Override
  public int getXLabelsCount() {
    return resetXValues.length;
  }

  @Override
  public void onBackPressed() {
    EQType eqType = EQType.NORMAL;
    if (HBManager.getInstance().isZycx()) {
      eqType = EQType.ZYCX_DEFAULT;
    }
    if (mAdapter.getSelectIndex() >= 0) {
      EqCustomInfo eqCustomInfo = mAdapter.getItem(mAdapter.getSelectIndex());
      if (eqCustomInfo != null) {
        eqType = EQType.CUSTOM;
        if (HBManager.getInstance().isZycx()) {
          eqType = EQType.ZYCX_CUSTOM;
        }
      }
    }
    mEqTypeInput.setEqType(eqType);
    mEqTypeInput.setResult();
    super.onBackPressed();
  }

  /**
   * Takes each point's centre Y in list order, so entry i of the result is the value of band i.
   */
  private float[] formatYValue(List<SlideYChartPoint> points) {
    float[] values = new float[points.size()];
    for (int i = 0; i < points.size(); i++) {
      values[i] = points.get(i).getCenterY();
    }
    return values;
  }
}

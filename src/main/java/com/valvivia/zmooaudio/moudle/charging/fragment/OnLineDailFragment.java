/*
 * Shows a list of online dial items that the presenter loads, and opens a dialog for the tapped
 * item. initViews sets up the adapter and dividers, then starts the first load only when the
 * network is available. The presenter reports back through onDataLoaded or onDataLoadFailed, and
 * the adapter's load-more listener goes to the same presenter call. A GET_DEVICE_INFO message from
 * the Zywl box over EventBus also triggers a reload, which needs the EventBus binding set in
 * getViewBindInfo.
 */
package com.valvivia.zmooaudio.moudle.charging.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.base.builder.ViewBindInfo;
import com.valvivia.zmooaudio.base.fragment.MvpFragment;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.RecycleViewDivider;
import com.valvivia.zmooaudio.component.dialog.DailDialog;
import com.valvivia.zmooaudio.moudle.charging.adapter.OnLineDialAdapter;
import com.valvivia.zmooaudio.moudle.charging.presenter.OnLineDailPresenter;
import com.valvivia.zmooaudio.moudle.charging.view.OnLineDialView;
import com.valvivia.zmooaudio.network.bean.OnLineDail;
import com.valvivia.zmooaudio.util.NetworkUtils;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnLineDailFragment extends MvpFragment<OnLineDailPresenter> implements OnLineDialView {

  @BindView(R.id.rcy_online_dial)
  protected RecyclerView rcyOnLineDial;

  private OnLineDialAdapter mAdapter;
  private int wDivider;
  private int hDivider;

  @Override
  protected ViewBindInfo getViewBindInfo() {
    // No title bar. EventBus binding is turned on so that onMessageEvent below gets messages.
    MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
    builder.attachTitleLayout(false)
        .bindEventBus(true)
        .contentViewId(R.layout.fragment_online_dial);
    return builder.build();
  }

  @Override
  protected void initViews() {
    super.initViews();
    // Both spacings are 10dp, converted to pixels; they are reused for the list padding in
    // onDataLoaded.
    hDivider = ScreenUtil.dp2px(10.0F);
    wDivider = ScreenUtil.dp2px(10.0F);
    mAdapter = new OnLineDialAdapter();
    // Two decorations, one per orientation, each 10dp wide, so items get spacing in both
    // directions.
    rcyOnLineDial.addItemDecoration(new RecycleViewDivider(getLifecycleActivity(),
        LinearLayoutManager.VERTICAL, wDivider, 0));
    rcyOnLineDial.addItemDecoration(
        new RecycleViewDivider(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, hDivider, 0));
    rcyOnLineDial.setAdapter(mAdapter);
    // With no network, the user sees a toast and nothing is requested; after that, only the
    // device-info event in onMessageEvent starts a load.
    if (!NetworkUtils.isNetworkAvailable(getLifecycleActivity())) {
      ToastUtil.show(getLifecycleActivity(), R.string.login_net_unconnct);
      return;
    }
    mPresenter.onLoadData();
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    // The load-more module is configured here, before the listener that calls the presenter is
    // attached.
    mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    mAdapter.getLoadMoreModule().setPreLoadNumber(1);
    mAdapter.setOnItemClickListener((adapter, view, position) -> {});
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        mPresenter.onLoadData();
      }
    });
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // The item comes from the adapter's current data, so position must index the list built up
        // by addData.
        OnLineDail.ANTDailItem item = mAdapter.getItem(position);

        DailDialog.Builder builder = new DailDialog.Builder()
            .context(getLifecycleActivity())
            .url(item.getImageUrl())
            .binUrl(item.getBinUrl());
        new DailDialog(builder).show();
      }
    });
  }

  @Override
  public void onDataLoaded(List<OnLineDail.ANTDailItem> datas) {
    // Padding is applied only once: after the first page the start padding is hDivider (10dp, not
    // 0), so later pages leave it unchanged.
    if (rcyOnLineDial.getPaddingStart() == 0) {
      rcyOnLineDial.setPaddingRelative(hDivider, wDivider, 0, 0);
    }
    mAdapter.addData(datas);
    mAdapter.getLoadMoreModule().loadMoreComplete();
    // A null or empty page means there is nothing more, so loadMoreEnd stops further load-more
    // calls.
    if (datas == null || datas.isEmpty()) {
      mAdapter.getLoadMoreModule().loadMoreEnd();
    }
  }

  @Override
  public void onDataLoadFailed() {
    ToastUtil.show(getLifecycleActivity(), R.string.public_tip_netWorkError);
    // Marks the load-more as failed so the adapter can show its failed state instead of staying in
    // loading.
    mAdapter.getLoadMoreModule().loadMoreFail();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseEventMessage baseEventMessage) {
    // Ignores messages with no remark and messages from any box other than Zywl.
    if (baseEventMessage.getRemark() == null
        || baseEventMessage.getBox() != BaseEventMessage.Box.Zywl) {
      return;
    }
    // Only the device-info reply hides the loading indicator and reloads the list.
    if (baseEventMessage.getRemark() == Type.K1C.GET_DEVICE_INFO) {
      dismissLoading();
      mPresenter.onLoadData();
    }
  }
}

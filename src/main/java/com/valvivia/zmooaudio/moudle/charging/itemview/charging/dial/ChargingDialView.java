/*
 * Shows a dial picker: a horizontal list of faces fetched from the server plus one custom face,
 * whose selection is sent to the connected device and read back from it. Commands take one of two
 * routes: a ZYWL company uses DeviceSetCmdWrapper, and any other uses G9CmdWrapper. Device replies
 * reach handleMessageEvent, which updates the selected index and tile size and starts requestCover
 * once device info arrives. requestCover fetches the online faces and then the custom face, one
 * after the other. onCustomPathMessage swaps the custom tile's image, and unBind empties the list
 * so a later onResume fetches it again.
 */
package com.valvivia.zmooaudio.moudle.charging.itemview.charging.dial;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.CustomDailSizeInfo;
import com.veldetra.base.bean.DeviceInfo;
import com.veldetra.base.wrapper.DeviceSetCmdWrapper;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.bean.CustomDail;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.bean.eventbus.CustomPathMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.RecycleViewDivider;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.manager.handler.ConnectHandler;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.moudle.charging.activity.OnLineDialActivity;
import com.valvivia.zmooaudio.moudle.charging.adapter.DialAdapter;
import com.valvivia.zmooaudio.moudle.charging.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.impl.DailModel;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.LocalDailParamSet;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;
import com.valvivia.zmooaudio.util.ScreenUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表盘
 */

public class ChargingDialView extends BaseActionView {

    @BindView(R.id.rcy_dial)
    protected RecyclerView rcyDial;
    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.view_gesture_enter)
    protected ImageView viewGestureEnter;

    /**
     * This is true from the moment requestCover starts until its request chain ends in any way. It
     * blocks overlapping fetches.
     */
    private boolean isRequestCover = false;
    /**
     * Holds the custom face's server background image, kept so onCustomPathMessage can fall back
     * to it. It is empty until getCustom succeeds, and again after unBind.
     */
    private String backGroundImagePath;

    /**
     * The adapter is created only in initView, and only when the view is visible.
     */
    DialAdapter adapter;

    public ChargingDialView(Context context) {
        super(context);
    }

    public ChargingDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargingDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // When the view is hidden, nothing is built and no query is sent. onResume and
        // handleMessageEvent check isVisible for the same reason.
        if (!isVisible()) {
            return;
        }

        adapter = new DialAdapter();
        // Sets a 10 dp gap between the horizontal tiles, converted to pixels for the divider.
        int size = ScreenUtil.dp2px(10.0F);
        rcyDial.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, size, 0));
        rcyDial.setAdapter(adapter);

        // The selection is updated on screen first and then sent. A later device reply
        // (GET_LOCAL_DIAL or G9 LOCAL_DAIL) overwrites the index with whatever the device reports.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();

            // The tile's position in the list is sent directly as the dial index, in either
            // command family.
            if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
                HBManager.sendCmd(DeviceSetCmdWrapper.setLocalDail(position));
            } else {
                HBManager.sendCmd(G9CmdWrapper.paramSet(new LocalDailParamSet(position)));
            }
        });

        // 获取表盘信息
        if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            HBManager.sendCmd(DeviceSetCmdWrapper.getCustomDailSize());
            HBManager.sendCmd(DeviceSetCmdWrapper.getLocalDail());
        } else {
            // The G9 route sends no separate size query. The tile size comes from the G9 device
            // info already cached in G9DataHandler, wrapped in the same CustomDailSizeInfo type
            // the ZYWL reply uses.
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.LOCAL_DAIL));

            ParserUtil.DeviceInfo g9Info = G9DataHandler.INSTANCE.deviceInfo;
            CustomDailSizeInfo info = new CustomDailSizeInfo();
            info.setScreenHeight(g9Info.screenHeight);
            info.setScreenWidth(g9Info.screenWidth);
            adapter.setSizeInfo(info);
            // L1 devices get the photo-exchange hint, and all others get the dial-exchange hint.
            if (ConnectDeviceInfoUtils.isL1Device()) {
                tvPlayerControlHint.setText(R.string.public_photo_exchange);
            } else {
                tvPlayerControlHint.setText(R.string.public_dial_exchange);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isVisible()) {
            return;
        }

        // The fetch is also skipped when the list is already filled, so coming back to the screen
        // does not fetch again.
        if (!HBManager.getInstance().isConnected()) {
            return;
        }

        if (!adapter.getData().isEmpty()) {
            return;
        }

        requestCover();
    }

    @Override
    protected void handleMessageEvent(BaseEventMessage messageEvent) {
        super.handleMessageEvent(messageEvent);

        if (!isVisible()) {
            return;
        }

        // 连接状态获取
        if (messageEvent.getRemark() == Type.Common.CONNECTION_STATE) {
            // The cast assumes CONNECTION_STATE events carry a ConnectHandler.State value.
            ConnectHandler.State state = (ConnectHandler.State) messageEvent.getValue();
            // Unlike the two cases below, this branch does not return, so the event still reaches
            // the later checks.
            if (state == ConnectHandler.State.Success) {
                // 连接成功获取表盘信息
                if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
                    HBManager.sendCmd(DeviceSetCmdWrapper.getCustomDailSize());
                    HBManager.sendCmd(DeviceSetCmdWrapper.getLocalDail());
                } else {
                    HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.LOCAL_DAIL));
                }
            }
        }

        // 连接设备变化
        if (messageEvent.getRemark() == Type.Common.DEVICE_CONNECTED_CHANGED) {
            // 获取表盘信息
            if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
                HBManager.sendCmd(DeviceSetCmdWrapper.getCustomDailSize());
                HBManager.sendCmd(DeviceSetCmdWrapper.getLocalDail());
            } else {
                HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.LOCAL_DAIL));
            }
            return;
        }

        // 刷新数据
        if (messageEvent.getRemark() == Type.Common.REFRESH_STATE) {
            // 获取表盘信息
            if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
                // A refresh only reads the selected index again. On ZYWL, the dial size is not
                // queried again here.
                HBManager.sendCmd(DeviceSetCmdWrapper.getLocalDail());
            } else {
                HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.LOCAL_DAIL));
            }
            return;
        }

        // The remaining cases are device replies that need a box. Events without one stop here.
        if (messageEvent.getBox() == null) {
            return;
        }

        if (messageEvent.getRemark() == Type.K1C.GET_DEVICE_INFO) {
            // requestCover reads the product and project ids from K1cDataHandler's cached device
            // info.
            requestCover();
            tvPlayerControlHint.setText(R.string.public_dial_exchange);
        } else if (messageEvent.getRemark() == Type.K1C.GET_LOCAL_DIAL) {
            adapter.setSelectIndex((Integer) messageEvent.getValue());
            adapter.notifyDataSetChanged();
        } else if (messageEvent.getRemark() == Type.K1C.GET_CUSTOM_DIAL_SIZE) {
            adapter.setSizeInfo((CustomDailSizeInfo) messageEvent.getValue());
            adapter.notifyDataSetChanged();
        } else if (messageEvent.getRemark() == Type.G9.LOCAL_DAIL) {
            adapter.setSelectIndex((Integer) messageEvent.getValue());
            adapter.notifyDataSetChanged();
        } else if (messageEvent.getRemark() == Type.G9.GET_DEVICE_INFO) {
            // G9 device info supplies both the screen size for the tiles and the ids requestCover
            // needs. That is why the size is set before requestCover is called.
            ParserUtil.DeviceInfo info = (ParserUtil.DeviceInfo) messageEvent.getValue();
            CustomDailSizeInfo sizeInfo = new CustomDailSizeInfo();
            sizeInfo.setScreenHeight(info.screenHeight);
            sizeInfo.setScreenWidth(info.screenWidth);
            adapter.setSizeInfo(sizeInfo);
            adapter.notifyDataSetChanged();
            requestCover();

            if (ConnectDeviceInfoUtils.isL1Device()) {
                tvPlayerControlHint.setText(R.string.public_photo_exchange);
            } else {
                tvPlayerControlHint.setText(R.string.public_dial_exchange);
            }
        }
    }

    /**
     * 自定义图片选择路径回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomPathMessage(CustomPathMessage message) {

        // The last item is treated as the custom tile, which requestCover appends after the online
        // faces. With no tiles, there is nothing to update.
        if (adapter.getData().isEmpty()) {
            return;
        }

        String localPath = message.getLocalPath();
        Cover cover = adapter.getData().get(adapter.getData().size() - 1);

        // With an empty path, the tile goes back to the server background. If none is known yet,
        // nothing changes.
        if (TextUtils.isEmpty(localPath)) {

            if (TextUtils.isEmpty(backGroundImagePath)) {
                return;
            }

            cover.setLocal(false);
            cover.setUrl(backGroundImagePath);
            adapter.notifyDataSetChanged();
        } else {
            cover.setLocal(true);
            cover.setUrl(localPath);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_player_control_hint, R.id.view_gesture_enter})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.view_gesture_enter:
                // The online dial screen needs a connected device. Otherwise only a toast is
                // shown.
                if (!HBManager.getInstance().isConnected()) {
                    ToastUtil.show(getContext(), R.string.public_tip_deviceDisconnect);
                    return;
                }
                toActivity(OnLineDialActivity.class);
                break;
            case R.id.tv_player_control_hint:
                DialogUtil.hint().showDialWallpaperDialog(getContext(), null);
                break;
        }
    }

    private void requestCover() {
        // A call made while a fetch is in progress returns at once. It is not queued, so that
        // request is simply dropped.
        if (isRequestCover) {
            logger.d("正在获取表盘返回..:");
            return;
        }
        isRequestCover = true;

        logger.d("开始获取表盘接口。");
        // These 0/0 defaults mean a company other than ZYWL or ZYCX stops at the check below
        // without making a network call.
        Integer productId = 0, projectId = 0;
        if (isCompany(ConnectDeviceInfoUtils.Company.ZYWL)) {
            DeviceInfo k1cDeviceInfo = K1cDataHandler.INSTANCE.deviceInfo;
            if (k1cDeviceInfo == null) {
                isRequestCover = false;
                return;
            }
            productId = k1cDeviceInfo.getProductId();
            projectId = k1cDeviceInfo.getProjectId();
        } else if (isCompany(ConnectDeviceInfoUtils.Company.ZYCX)) {
            ParserUtil.DeviceInfo deviceInfo = G9DataHandler.INSTANCE.deviceInfo;
            if (deviceInfo == null) {
                isRequestCover = false;
                return;
            }
            productId = deviceInfo.productId;
            projectId = deviceInfo.projectId;
        }
        // Only both ids being zero stops the fetch. For example, productId 5 with projectId 0
        // still goes ahead.
        if (productId == 0 && projectId == 0) {
            isRequestCover = false;
            return;
        }

        // productId and projectId are reassigned above, so they are not effectively final. These
        // copies let the nested callback pass the same ids to getCustom.
        Integer finalProductId = productId, finalProjectId = projectId;
        new DailModel().getCover(productId, projectId, new SingleRespCallBack<List<Cover>>() {
            @Override
            public void onSuccess(List<Cover> coverList) {

                // The response may arrive after the view has left the window. The results are then
                // dropped and the flag reset, so a later call can try again.
                if(!isAttachedToWindow()){
                    isRequestCover = false;
                    return;
                }

                // A null or empty list clears the tiles, which leaves onResume free to ask again
                // next time.
                if (coverList == null || coverList.isEmpty()) {
                    isRequestCover = false;
                    adapter.setNewInstance(new ArrayList<>());
                    return;
                }

                logger.d("获取到在线表盘:", coverList.size());
                if (coverList != null) adapter.setNewInstance(coverList);

                // The first online face supplies the width and height given to the custom tile.
                Cover first = coverList.get(0);
                // The flag stays set until this second request ends, so both requests together
                // count as one fetch.
                new DailModel().getCustom(finalProductId, finalProjectId, new SingleRespCallBack<CustomDail>() {
                    @Override
                    public void onSuccess(CustomDail customDail) {
                        // The flag is reset on every outcome of the second request, including a
                        // null body, so a later requestCover is not blocked.
                        isRequestCover = false;
                        if (customDail == null) {
                            return;
                        }
                        logger.d("获取到自定义表盘:", customDail);
                        // Saved so that onCustomPathMessage can later revert the custom tile to
                        // this image.
                        backGroundImagePath = customDail.getBackGroundImage();
                        Cover cover = new Cover();
                        cover.setCustomDail(customDail);
                        // A local path saved in SpManager wins for the displayed image, while
                        // previewUrl always keeps the server background.
                        if (TextUtils.isEmpty(SpManager.getCustomDailLocalPath())) {
                            cover.setUrl(customDail.getBackGroundImage());
                            cover.setLocal(false);
                        } else {
                            cover.setUrl(SpManager.getCustomDailLocalPath());
                            cover.setLocal(true);
                        }
                        cover.setPreviewUrl(customDail.getBackGroundImage());
                        cover.setWidth(first.getWidth());
                        cover.setHeight(first.getHeight());
                        // Appended after the online faces, which makes it the last item that
                        // onCustomPathMessage edits.
                        adapter.addData(cover);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        isRequestCover = false;
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                isRequestCover = false;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_charging_dial;
    }

    /**
     * Resets the selection, the list and the background path. With the list empty, the next
     * onResume that finds the view visible and connected calls requestCover again.
     */
    public void unBind() {
        adapter.setSelectIndex(0);
        adapter.setNewInstance(new ArrayList<>());
        backGroundImagePath = "";
    }
}

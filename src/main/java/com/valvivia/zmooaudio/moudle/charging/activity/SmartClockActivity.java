/*
 * Shows the alarm clocks stored on the connected headset and sends the edited list back to it. On
 * open, initViews sets the alarm limit and sends a query whose format depends on isZycx. The reply
 * reaches onMessageEvent, which replaces the adapter contents. Adds and edits come back from
 * SmartClockEditActivity through the SmartClockInput callback set up in initEvents. Long-press
 * deletes are offered only when isSupportEdit is true. Each add, edit or delete is saved to
 * SpManager, and the full list is written to the device when the user leaves the screen.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veldetra.base.bean.SmartClock;
import com.veldetra.base.bean.constans.MultiParamEnum;
import com.veldetra.base.cmd.common.ICmdRemark;
import com.veldetra.base.wrapper.MultiPackageQueryCmdWrapper;
import com.veldetra.base.wrapper.MultiPackageSetCmdWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.dialog.CommonDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.intent.common.SmartClockInput;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.moudle.charging.adapter.SmartClockAdapter;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.G9CmdWrapper;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset.SmartClockParamSet;
import com.valvivia.zmooaudio.util.ClockUtil;
import com.valvivia.zmooaudio.util.StringUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: Smart Alarm Clock
 */
public class SmartClockActivity extends MvpActivity {
    @BindView(R.id.rcy_notification_list)
    protected RecyclerView rcyNotificationList;

    private SmartClockAdapter mAdapter;
    private SmartClockInput mSmartClockInput;

    /**
     * Default alarm limit, used unless initViews reads a limit from the device's function list.
     */
    private int maxSmartClockCount=10;


    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder()
                .attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(true)
                .contentViewId(R.layout.activity_smart_clock);

        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // The device write below runs after super.onBackPressed has begun closing the screen, so
        // it uses whatever the adapter held at that moment.
        super.onBackPressed();

        List<SmartClock> smartClocks = new ArrayList<>();

        if (mAdapter.getData().isEmpty()) {
            // Placeholder entry that clears the alarms on the device
            SmartClock smartClock = new SmartClock();
            smartClock.setHour(255);
            smartClock.setRepeats(new boolean[] { false, false, false, false, false, false, false });
            smartClock.setMinute(255);
            smartClock.setOpen(false);
            smartClocks.add(smartClock);
        } else {
            // The adapter holds the app's SmartClock bean, while the multi-package command takes
            // com.veldetra.base.bean.SmartClock, so each entry is converted. The isZycx branch
            // below ignores this list and sends the adapter data directly.
            for (com.valvivia.zmooaudio.bean.SmartClock clock : mAdapter.getData()) {
                smartClocks.add(com.valvivia.zmooaudio.bean.SmartClock.convert(clock));
            }
        }

        if (isZycx()) {
            HBManager.sendCmd(G9CmdWrapper.paramSet(new SmartClockParamSet(mAdapter.getData())));
        } else {
            HBManager.sendCmd(MultiPackageSetCmdWrapper.setSmartClock(smartClocks));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitleLayout.tvTitle.setText(R.string.device_alarm);
        mTitleLayout.ivTitleRight.setImageResource(R.mipmap.icon_title_add);

        // Both lookups read shared singleton handlers, which must already hold the device's
        // function list when this screen opens.
        if(isZywl()){
            maxSmartClockCount = K1cDataHandler.INSTANCE.functionList.getClockNumber();
        }else if(isZycx()){
            maxSmartClockCount = G9DataHandler.INSTANCE.functionList.getSmartClockExpand().maxCount;
        }

        mTitleLayout.ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBleConnected()) {
                    showDeviceDisconnected();
                    return;
                }

                // Example: with a limit of 10 and 10 alarms listed, tapping add shows the hint
                // formatted with 10 and does not open the editor.
                if (mAdapter.getData().size() >= maxSmartClockCount) {
                    String failureMsg = getString(R.string.public_delete_alarm_hint);
                    ToastUtil.show(SmartClockActivity.this, StringUtil.format(failureMsg, maxSmartClockCount));
                    return;
                }

                toTargetActivity(SmartClockEditActivity.class);
            }
        });

        mAdapter = new SmartClockAdapter();
        rcyNotificationList.setAdapter(mAdapter);

        // Tapping an alarm hands that same adapter object to mSmartClockInput, so the editor works
        // on an item with a real id and the callback later takes the update path.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            com.valvivia.zmooaudio.bean.SmartClock smartClock = mAdapter.getItem(position);
            mSmartClockInput.setSmartClock(smartClock);
            mSmartClockInput.launcher();
        });

        mAdapter.setEmptyView(R.layout.empty_no_smart_clock);
        // The query's reply is handled asynchronously by onMessageEvent, and the empty view stays
        // visible until it arrives.
        if (isZycx()) {
            HBManager.sendCmd(G9CmdWrapper.queryParam(G9CmdWrapper.QueryParam.SMART_CLOCK));
        } else {
            HBManager.sendCmd(MultiPackageQueryCmdWrapper.syncParam(MultiParamEnum.SMART_CLOCK));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The callback fires when the editor returns a clock. A clock with id -1 is new: it
        // receives an id from ClockUtil based on the current list and is appended. Any other id
        // updates the matching entry.
        mSmartClockInput = new SmartClockInput(this);
        mSmartClockInput.setCallback(new BaseInput.Callback() {
            @Override
            public void onDataChanged() {
                com.valvivia.zmooaudio.bean.SmartClock smartClock = mSmartClockInput.getSmartClock();

                if (smartClock.getId() == -1) {
                    smartClock.setId(ClockUtil.getSmartClockId(mAdapter.getData()));
                    mAdapter.addData(smartClock);
                    mAdapter.notifyDataSetChanged();
                } else {

                    // Only the start time and repeat days are copied onto the listed clock. If no
                    // id matches, the list is unchanged but is still saved below.
                    for (com.valvivia.zmooaudio.bean.SmartClock clock : mAdapter.getData()) {
                        if (clock.getId() == smartClock.getId()) {
                            clock.setStartHour(smartClock.getStartHour());
                            clock.setStartMinute(smartClock.getStartMinute());
                            clock.setRepeats(smartClock.getRepeats());
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                SpManager.setSmartClock(mAdapter.getData());
            }
        });

        // This check runs once, during initEvents, so a device whose support changes later will
        // not gain or lose long-press delete.
        if (isSupportEdit()) {
            mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    DialogUtil.common().showDeleteSosContact(SmartClockActivity.this, new CommonDialog.SimpleCallBack() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            super.onConfirm(dialog);

                            // Position is captured at the time of the long press. The deletion is
                            // saved locally here, and reaches the device only through the write in
                            // onBackPressed.
                            mAdapter.remove(mAdapter.getItem(position));
                            mAdapter.notifyDataSetChanged();

                            SpManager.setSmartClock(mAdapter.getData());
                        }
                    });

                    return true;
                }
            });
        }
    }

    /**
     * Returns false for any device that is neither isZywl nor isZycx.
     */
    public boolean isSupportEdit() {
        if (isZywl()) {
            return K1cDataHandler.INSTANCE.functionList.isSupportClockEdit();
        } else if (isZycx()) {
            return G9DataHandler.INSTANCE.functionList.getSmartClockExpand().supportEdit;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventMessage eventMessage) {
        ICmdRemark remark = eventMessage.getRemark();
        logger.d("remark", remark);
        // Events without a box are dropped before the remark is checked, even if the remark
        // matches.
        if (eventMessage.getBox() == null) {
            return;
        }

        // K1C replies carry base-library beans that must be converted with from, whereas G9
        // replies already carry the app bean. Either way, setNewInstance replaces the whole list
        // rather than merging.
        if (remark == Type.K1C.GET_SMART_CLOCK) {
            List<SmartClock> smartClocks = (List<SmartClock>) eventMessage.getValue();
            List<com.valvivia.zmooaudio.bean.SmartClock> list = new ArrayList<>();
            for (SmartClock clock : smartClocks)
                list.add(com.valvivia.zmooaudio.bean.SmartClock.from(clock));

            mAdapter.setNewInstance(list);
        }else if(remark == Type.G9.SMART_CLOCK){
            mAdapter.setNewInstance((List<com.valvivia.zmooaudio.bean.SmartClock>) eventMessage.getValue());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSmartClockInput was created in initEvents and is released here together with the
        // screen.
        mSmartClockInput.release();
    }
}

/*
 * Shows the headset's gesture (key event) settings as a list under a header, and opens a settings
 * screen when the enter icon is tapped. initDelegate picks a delegate by device family, and that
 * delegate writes KeyEventSetting rows straight into the package-visible mAdapter. A
 * KeyEventSettingInput carries the rows to the settings screen, and its callback puts the edited
 * list back into the adapter.
 */
package com.valvivia.zmooaudio.moudle.headset.itemview.headset.gesture;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.intent.common.KeyEventSettingInput;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.moudle.headset.adapter.GestureEventAdapter;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionDelegate;
import com.valvivia.zmooaudio.moudle.headset.itemview.action.BaseActionView;
import com.valvivia.zmooaudio.util.BuildModelUtil;

import java.util.List;

public class HSGestureModeView extends BaseActionView {

    @BindView(R.id.tv_player_control_hint)
    protected TextView tvPlayerControlHint;
    @BindView(R.id.rcy_gesture_event)
    protected RecyclerView rcyGestureEvent;
    @BindView(R.id.view_gesture_enter)
    protected ImageView viewGestureEnter;
    GestureEventAdapter mAdapter;
    private ActivityResultLauncher<Intent> gestureSettingLauncher;
    private KeyEventSettingInput mInput;

    public HSGestureModeView(Context context) {
        super(context);
    }

    public HSGestureModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSGestureModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void reInit() {
        // Rows are cleared before the base re-init because the Beisi and Zlsy delegates append
        // with addData. Any old rows would otherwise stay above new ones.
        mAdapter.getData().clear();
        super.reInit();
    }

    @Override
    protected BaseActionDelegate initDelegate() {
        if (isBeisi()) {
            return new BeisiGestureModeDelegate(this);
        } else if (isZlsy()) {
            return new ZlsyGestureModeDelegate(this);
        } else if (isZycx()) {
            return new ZycxGestureModeDelegate(this);
        }
        // Families are tested in the order Beisi, Zlsy, Zycx, and the first match wins; no match
        // returns null.
        return null;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mAdapter = new GestureEventAdapter();
        // Inflated with a null parent, so the layout params of the header's root in the XML are
        // not applied.
        View headView = LayoutInflater.from(context).inflate(R.layout.head_gesture_event, null);

        mAdapter.addHeaderView(headView);
        rcyGestureEvent.setNestedScrollingEnabled(false);
        rcyGestureEvent.setAdapter(mAdapter);
        // The cast needs an AppCompatActivity context; any other context throws ClassCastException
        // here.
        mInput = new KeyEventSettingInput((AppCompatActivity) context);
        // Debug builds start with the list from debug802G(). It is set through mInput so that the
        // adapter shows mInput's own list.
        if (BuildModelUtil.isDebug()) {
            List<BeiSiDataHandler.KeyEventSetting> debug802G = BeiSiDataHandler.KeyEventSetting.debug802G();
            mInput.setKeyEventSettingList(debug802G);
            mAdapter.setNewInstance(mInput.getKeyEventSettingList());
        }
        mInput.setCallback(new BaseInput.Callback() {
            @Override
            public void onDataChanged() {
                // Replaces the adapter's data, including rows a delegate added, with the list held
                // by mInput.
                mAdapter.setNewInstance(mInput.getKeyEventSettingList());
            }
        });
    }

    @OnClick(R.id.view_gesture_enter)
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.view_gesture_enter:
                // The displayed rows are handed to mInput just before launching, so the settings
                // screen starts from what the card shows.
                mInput.setKeyEventSettingList(mAdapter.getData());
                mInput.launcher();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mInput is only created in initView, so this teardown expects initView to have run.
        mInput.release();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_headset_gesture_event;
    }

}

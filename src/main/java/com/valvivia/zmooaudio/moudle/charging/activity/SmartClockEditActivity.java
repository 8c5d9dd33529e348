/*
 * Edits one alarm's start time and repeat days for the list screen. initViews parses the clock
 * passed in the intent, or builds a new one from the current time when none is given. The time and
 * repeat dialogs change that same clock object inside smartClockInput and refresh the row
 * descriptions. The title's right button returns the clock through setResult and closes the
 * screen.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.app.Dialog;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.SmartClock;
import com.valvivia.zmooaudio.component.SettingItemLayout;
import com.valvivia.zmooaudio.component.dialog.CheckedItemDialog;
import com.valvivia.zmooaudio.component.dialog.WheelDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.intent.common.SmartClockInput;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SmartClockEditActivity extends MvpActivity {
    @BindView(R.id.sil_time)
    protected SettingItemLayout silTime;
    @BindView(R.id.sil_repeat)
    protected SettingItemLayout silRepeat;
    @BindView(R.id.btn_delete_clock)
    protected MaterialButton btnDeleteClock;

    private SmartClockInput smartClockInput;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder()
                .attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_smart_clock_edit);

        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.public_alarm_edit);
        // Edits go back to the list screen only from this button, through
        // smartClockInput.setResult.
        mTitleLayout.ivTitleRight.setOnClickListener(view -> {
            smartClockInput.setResult();
            finish();
        });

        // The input must be created and must parse the intent before getSmartClock is read just
        // below, because a null result from that parse is what selects the new-alarm path.
        smartClockInput = new SmartClockInput(this, true);
        smartClockInput.parseIntent(getIntent());

        SmartClock smartClock = smartClockInput.getSmartClock();

        if (smartClock == null) {
            // New alarm: start from the current time with no repeat days
            Calendar calendar = Calendar.getInstance();

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Id -1 is what the list screen's callback checks to treat this clock as new, giving
            // it a real id and appending it.
            smartClock = new SmartClock(-1, true, hour, minute);
            // Repeats here are seven ints, 1 for on and 0 for off, one per weekday label in the
            // repeat dialog.
            smartClock.setRepeats(new int[] { 0, 0, 0, 0, 0, 0, 0 });

            smartClockInput.setSmartClock(smartClock);
        }

        silTime.setDesc(smartClock.getFormatTime());

        silRepeat.setDesc(smartClock.getFormatRepeats(this));
    }

    @OnClick({ R.id.sil_time, R.id.sil_repeat, R.id.btn_delete_clock })
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.sil_time:
                // The wheel opens at the clock's current start time. On confirm, the chosen hour
                // and minute are written into the shared clock object and the row text is
                // reformatted.
                DialogUtil.wheel().showSmartClock(this, smartClockInput.getSmartClock().getStartHour(), smartClockInput.getSmartClock().getStartMinute(), new WheelDialog.SimpleCallBack<Integer, Integer>() {
                    @Override
                    public void onConfirm(Integer valOne, Integer valTwo, Dialog dialog) {
                        smartClockInput.getSmartClock().setStartHour(valOne);
                        smartClockInput.getSmartClock().setStartMinute(valTwo);
                        silTime.setDesc(smartClockInput.getSmartClock().getFormatTime());
                    }
                });
                break;
            case R.id.sil_repeat:
                // Label i matches repeats[i], so this order must stay in step with the repeats
                // array and with getFormatRepeats.
                String[] weekList = new String[] {
                        getString(R.string.public_detail_week_0),
                        getString(R.string.public_detail_week_1),
                        getString(R.string.public_detail_week_2),
                        getString(R.string.public_detail_week_3),
                        getString(R.string.public_detail_week_4),
                        getString(R.string.public_detail_week_5),
                        getString(R.string.public_detail_week_6),
                };

                DialogUtil.check().showRepeatDialog(this, Arrays.asList(weekList), smartClockInput.getSmartClock().getFormatRepeatsList(this), new CheckedItemDialog.SimpleCallBack<String>() {
                    @Override
                    public void onConfirm(List<String> datas, List<Integer> index, Dialog dialog) {
                        // The clock's own array is changed in place rather than replaced. For
                        // example, a selected index list [0, 2] gives {1, 0, 1, 0, 0, 0, 0}, and
                        // any unselected day is reset to 0.
                        int[] repeats = smartClockInput.getSmartClock().getRepeats();

                        for (int i = 0; i < repeats.length; i++) {
                            repeats[i] = index.contains(i) ? 1 : 0;
                        }

                        silRepeat.setDesc(smartClockInput.getSmartClock().getFormatRepeats(SmartClockEditActivity.this));

                        logger.d("data", datas, " index ", index);
                    }
                });
                break;
            default:
                break;
        }
    }
}

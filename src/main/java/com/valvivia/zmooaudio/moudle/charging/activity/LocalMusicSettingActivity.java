/*
 * Uploads a chosen set of songs to the device one at a time over the OTA channel and shows the
 * progress. initEvents creates the MusicInfoInput; its callback stores the picked list and resets
 * the counters. The start button makes an IOta from OtaFactory and calls startUploadMusicInfo for
 * the first song. That song's callbacks go on to the next song after each success or failure, and
 * after the last song they show a count of successes. isUploading, uploadIndex and successCount
 * are shared between the click handlers and these callbacks. isUploading blocks leaving the page
 * and picking songs while a transfer runs.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetra.base.bean.LocalMusicInfo;
import com.veldetra.base.bean.OtaBean;
import com.veldetra.base.wrapper.OtaUtil;
import com.veldetra.parser.protocol.parser.ota.IOta;
import com.veldetra.parser.protocol.parser.ota.OtaUpdateCallBack;
import com.google.android.material.button.MaterialButton;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.MusicInfo;
import com.valvivia.zmooaudio.component.ImageProgressView;
import com.valvivia.zmooaudio.intent.base.BaseInput;
import com.valvivia.zmooaudio.intent.common.MusicInfoInput;
import com.valvivia.zmooaudio.ota.OtaFactory;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.StringUtil;
import com.valvivia.zmooaudio.util.ui.ToastUtil;

import java.util.List;

/**
 * 本地音频设置页面
 */
public class LocalMusicSettingActivity extends MvpActivity {

    @BindView(R.id.progress_view)
    protected ImageProgressView progressView;
    @BindView(R.id.tv_choose_hint)
    protected TextView tvChooseHint;
    @BindView(R.id.tv_progress)
    protected TextView tvProgress;
    @BindView(R.id.btn_firmware_update)
    protected MaterialButton btnFirmwareUpdate;

    /**
     * Gates updateProgress and the exit and picker checks. It is set by performUploadStatus and by
     * the cancel branch.
     */
    private boolean isUploading = false;
    private boolean isCancelAll = false;
    /**
     * Position in musicInfoList of the song being sent. It goes back to 0 after a new pick or a
     * fresh start.
     */
    private int uploadIndex = 0;
    /**
     * Number of songs sent successfully, shown in the final summary.
     */
    private int successCount = 0;
    private MusicInfoInput musicInfoInput;
    private List<MusicInfo> musicInfoList;
    /**
     * Created on the first upload, reused for later songs and released in onDestroy.
     */
    private IOta otaUpdate;


    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_local_music_setting);
        return builder.build();
    }

    @Override
    protected void initData() {
        mTitleLayout.tvTitle.setText(R.string.device_localMusic);
        mTitleLayout.ivTitleRight.setImageResource(R.mipmap.icon_local_music_top_choose);
        // Set directly because updateProgress ignores calls while nothing is uploading.
        progressView.setProgress(-1);
        mTitleLayout.ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is refused mid-transfer because onDataChanged would replace the list and
                // reset the index that the running callbacks use.
                if (isUploading) {
                    ToastUtil.show(LocalMusicSettingActivity.this, R.string.device_localMusic_tip_notExit);
                    return;
                }
                musicInfoInput.launcher();
            }
        });
        updateProgress(-1);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        musicInfoInput = new MusicInfoInput(this);
        musicInfoInput.setMusicInfo(null);
        musicInfoInput.setCallback(new BaseInput.Callback() {
            @Override
            public void onDataChanged() {
                // A new pick restarts from the first song, and buildText shows "1/n" for it.
                musicInfoList = musicInfoInput.getMusicInfo();
                uploadIndex = 0;
                successCount = 0;
                buildText();
            }
        });
    }

    @OnClick({R.id.tv_choose_hint, R.id.btn_firmware_update})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_hint:
                // The hint opens the picker only while nothing is chosen. After a pick it just
                // shows the progress text.
                if (musicInfoList == null || musicInfoList.isEmpty()) {
                    musicInfoInput.launcher();
                }
                break;
            case R.id.btn_firmware_update:
                // Pressing start with no songs chosen opens the picker instead.
                if (musicInfoList == null || musicInfoList.isEmpty()) {
                    musicInfoInput.launcher();
                    return;
                }
                // A press during a transfer cancels it: the device job stops and the button
                // returns to its start state.
                if (isUploading) {
                    otaUpdate.stopOtaUpgrade();
                    performUploadStatus(false);
                    updateProgress(-1);
                    isUploading = false;
                } else {
                    // Every start begins again at the first song in the list.
                    uploadIndex = 0;
                    MusicInfo musicInfo = musicInfoList.get(uploadIndex);
                    startUploadMusicInfo(musicInfo);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is refused while isUploading is set, so a run must be cancelled with the button
        // before leaving.
        if (isUploading) {
            ToastUtil.show(this, R.string.device_localMusic_tip_notExit);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        musicInfoInput.release();
        // Stops the job and clears its callback so that no callback reaches the views of this
        // destroyed activity.
        if (otaUpdate != null) {
            otaUpdate.stopOtaUpgrade();
            otaUpdate.setOtaUpdateCallBack(null);
            otaUpdate = null;
        }
    }

    /**
     * Sends one song. Its path and name go into a LocalMusicInfo, which OtaUtil packs into an
     * OtaBean; a new callback that captures this song is installed, and the transfer starts. Each
     * callback continues with the next index, so songs go strictly in order, one at a time.
     */
    private void startUploadMusicInfo(MusicInfo musicInfo) {
        // The button stays disabled only until the end of this method, where performUploadStatus
        // turns it into the cancel button.
        btnFirmwareUpdate.setEnabled(false);
        if (otaUpdate == null) {
            otaUpdate = OtaFactory.build();
        }
        OtaBean otaBean = new OtaBean();
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setVersion(1);
        localMusicInfo.setFile(musicInfo.getFileUrl());
        localMusicInfo.setFileName(musicInfo.getFileName());
        otaBean.setValues(OtaUtil.packLocalMusic(localMusicInfo));
        otaBean.setType(7);
        // A new callback is set for every song, so only the current song's handlers are active.
        otaUpdate.setOtaUpdateCallBack(new OtaUpdateCallBack() {
            @Override
            public void onStart() {
                // performUploadStatus resets the progress first, then updateProgress(0) shows 0%
                // because isUploading is set.
                performUploadStatus(true);
                updateProgress(0);
                LogUtil.d("正在上传第" + uploadIndex + "首歌 " + musicInfo.getFileName());
            }

            @Override
            public void onSuccess() {
                // Only successes are counted. A failure just moves the index on.
                successCount++;
                performUploadStatus(false);
                ToastUtil.show(getApplicationContext(), R.string.device_localMusic_sendSuccess);

                // Example with 3 songs: at uploadIndex 1 the index becomes 2 and the third song
                // starts. At index 2 the summary is shown instead.
                if (uploadIndex < musicInfoList.size() - 1) {
                    uploadIndex++;
                    MusicInfo next = musicInfoList.get(uploadIndex);
                    startUploadMusicInfo(next);
                } else {
                    String lastTip = getString(R.string.device_dial_SyncComplete);
                    // Reads as the sync-complete text, then ":2/3", then the select-song prompt on
                    // the next line, when 2 of 3 songs went through.
                    lastTip += ":" + successCount + "/" + musicInfoList.size() + "\n" + getString(R.string.device_localMusic_selectSong);
                    tvChooseHint.setText(lastTip);
                }
            }

            @Override
            public void onFail(int mcu) {
                performUploadStatus(false);

                // A failed song is skipped, not retried, and the run carries on as it does after a
                // success.
                if (uploadIndex < musicInfoList.size() - 1) {
                    uploadIndex++;
                    MusicInfo next = musicInfoList.get(uploadIndex);
                    startUploadMusicInfo(next);
                } else {
                    String lastTip = getString(R.string.device_dial_SyncComplete);
                    lastTip += ":" + successCount + "/" + musicInfoList.size() + "\n" + getString(R.string.device_localMusic_selectSong);
                    tvChooseHint.setText(lastTip);
                }
            }

            @Override
            public void onProgress(int i) {
                // Progress values reach the view and the label only while isUploading is set.
                updateProgress(i);
            }
        });

        otaUpdate.startOtaUpgrade(otaBean);


        // Marks the run as active right after it starts, so cancel works and progress shows even
        // before onStart arrives.
        performUploadStatus(true);
    }

    /**
     * Shows the value as a percentage label, so 42 becomes "42%". Calls made while isUploading is
     * false are dropped.
     */
    public void updateProgress(int progress) {
        if (!isUploading) {
            return;
        }
        progressView.setProgress(progress);
        tvProgress.setText(StringUtil.format("%d%%", progress));
    }

    private void buildText() {
        // Stops at an index past the end, for example after an empty pick, where 0 >= 0 returns at
        // once.
        if (uploadIndex >= musicInfoList.size()) {
            return;
        }
        String tips = getString(R.string.mine_uploadData);
        // Example: uploadIndex 0 with 4 songs gives ": 1/4" after the upload text, with the first
        // file's name on the next line.
        tips += ": " + (uploadIndex + 1) + "/" + musicInfoList.size() + "\n" + musicInfoList.get(uploadIndex).getFileName();
        tvChooseHint.setText(tips);
    }

    private void performUploadStatus(boolean uploading) {
        // Runs before isUploading changes, so the reset to -1 reaches the view only when the page
        // is already in the uploading state.
        updateProgress(-1);
        if (uploading) {
            btnFirmwareUpdate.setText(R.string.device_localMusic_cancelSend);
            btnFirmwareUpdate.setBackgroundColor(Color.parseColor("#FFFF1616"));
            btnFirmwareUpdate.setEnabled(true);
            isUploading = true;
        } else {
            btnFirmwareUpdate.setText(R.string.device_localMusic_startSend);
            btnFirmwareUpdate.setEnabled(true);
            btnFirmwareUpdate.setBackgroundColor(Color.parseColor("#FF007EDE"));
            isUploading = false;
        }
    }
}

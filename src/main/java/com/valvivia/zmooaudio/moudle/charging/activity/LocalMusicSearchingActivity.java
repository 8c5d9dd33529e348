/*
 * Lists the audio files found on the phone that the connected device accepts, and hands the listed
 * items back to the caller when the user leaves. initViews creates the MusicInfoInput and the
 * adapter, and takes the accepted music types from K1cDataHandler or G9DataHandler depending on
 * isZywl(). initData asks for storage permission. Once it is granted, loadMusicInfo reads the
 * music list through RxUtil, filters it with isSupport against those types and shows the result.
 * onBackPressed then passes the adapter's items back through musicInfoInput.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veldetra.base.bean.constans.MusicTypeEnum;
import com.hjq.permissions.XXPermissions;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.bean.MusicInfo;
import com.valvivia.zmooaudio.intent.common.MusicInfoInput;
import com.valvivia.zmooaudio.manager.handler.K1cDataHandler;
import com.valvivia.zmooaudio.manager.handler.g9.cang.G9DataHandler;
import com.valvivia.zmooaudio.moudle.charging.adapter.MusicSearchAdapter;
import com.valvivia.zmooaudio.permission.DefaultPermissionCallBack;
import com.valvivia.zmooaudio.util.MusicUtil;
import com.valvivia.zmooaudio.util.RxUtil;
import com.valvivia.zmooaudio.util.permission.BasePermissions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicSearchingActivity extends MvpActivity {

    @BindView(R.id.rcy_local_music_list)
    protected RecyclerView rcyLocalMusicList;

    private MusicSearchAdapter mAdapter;

    private MusicInfoInput musicInfoInput;
    /**
     * Accepted formats. This is never null after initViews, and an empty list means no restriction
     * (see isSupport).
     */
    private List<MusicTypeEnum> musicTypeEnums;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true)
                .parentId(R.id.parent)
                .bindEventBus(false)
                .contentViewId(R.layout.activity_local_music_list);
        return builder.build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        musicInfoInput = new MusicInfoInput(this, true);

        mAdapter = new MusicSearchAdapter();
        mTitleLayout.tvTitle.setText(R.string.device_localMusic);
        mTitleLayout.enableSave(false);
        if (isZywl()) {
            musicTypeEnums = K1cDataHandler.INSTANCE.functionList.getMusicTypeEnums();
        } else {
            musicTypeEnums = G9DataHandler.INSTANCE.functionList.getLocalMusicExpand().musicTypeEnums;
        }
        // Either handler may give null. Swapping in an empty list keeps isSupport away from null
        // and makes it accept every file.
        if (musicTypeEnums == null) {
            musicTypeEnums = new ArrayList<>();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result carries whatever the adapter holds, which is the filtered list set in
        // loadMusicInfo.
        musicInfoInput.setMusicInfo(mAdapter.getMusicInfos());
        musicInfoInput.setResult();
    }

    @Override
    protected void initData() {
        XXPermissions.with(this)
                .permission(BasePermissions.Group.STORAGE)
                .unchecked()
                .request(new DefaultPermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        super.onGranted(permissions, all);
                        // Loading starts only after storage access is granted. If it is refused,
                        // no adapter is ever set.
                        loadMusicInfo();
                    }

                });
    }

    private void loadMusicInfo() {
        RxUtil.startByThread(getLifecycle(), new ObservableOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicInfo>> emitter) throws Exception {
                // The scan runs inside the subscription, so it happens when RxUtil subscribes,
                // tied to this activity's lifecycle.
                emitter.onNext(MusicUtil.getMusicList(LocalMusicSearchingActivity.this));
            }
        }, new Consumer<List<MusicInfo>>() {
            @Override
            public void accept(List<MusicInfo> musicInfos) throws Exception {
                // When no music is found at all, the list is hidden, its parent's background is
                // cleared and no adapter is set.
                if (musicInfos.isEmpty()) {
                    ((View) (rcyLocalMusicList.getParent())).setBackground(null);
                    rcyLocalMusicList.setVisibility(View.GONE);
                    return;
                }
                List<MusicInfo> newSupportMusic = new ArrayList<>();
                // Keeps only files whose path ends with an accepted type's remark. If every file
                // is dropped, the adapter is still set, with an empty list.
                for (MusicInfo musicInfo : musicInfos) {
                    String fileUrl = musicInfo.getFileUrl();
                    if (isSupport(fileUrl, musicTypeEnums)) {
                        newSupportMusic.add(musicInfo);
                    }
                }
                mAdapter.setNewInstance(newSupportMusic);
                rcyLocalMusicList.setAdapter(mAdapter);
            }
        });
    }

    /**
     * Returns true when no types are configured. Otherwise it returns true at the first type whose
     * remark ends the path. The check is a case-sensitive suffix match, so a remark that differs
     * only in letter case from the file's ending does not match.
     */
    private boolean isSupport(String fileUrl, List<MusicTypeEnum> musicTypeEnums) {
        if (musicTypeEnums == null || musicTypeEnums.isEmpty()) {
            return true;
        }
        for (MusicTypeEnum musicTypeEnum : musicTypeEnums) {
            if (fileUrl.endsWith(musicTypeEnum.getRemark())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Lists installed apps not already covered by the main push items and lets the user switch each
 * one on or off for notification pushing. initViews starts a background load through RxUtil. The
 * loaded list marks apps already saved as other items, and only after the list arrives is the
 * adapter placed on the RecyclerView. On back, every app switched on is written as the complete
 * list of other push items and saved through SpManager.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.apppush.AppInfo;
import com.valvivia.zmooaudio.apppush.AppPush;
import com.valvivia.zmooaudio.apppush.AppPushManager;
import com.valvivia.zmooaudio.base.activity.MvpActivity;
import com.valvivia.zmooaudio.base.builder.MvpViewBindInfo;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.moudle.charging.adapter.OthersAppPushAdapter;
import com.valvivia.zmooaudio.util.InstallAppUtil;
import com.valvivia.zmooaudio.util.RxUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OthersAppPushActivity extends MvpActivity {
    @BindView(R.id.rcy_notification_list)
    protected RecyclerView rcyNotificationList;
    private OthersAppPushAdapter mAdapter;

    @Override
    protected MvpViewBindInfo getViewBindInfo() {
        MvpViewBindInfo.Builder builder = new MvpViewBindInfo.Builder();
        builder.attachTitleLayout(true).parentId(R.id.parent).bindEventBus(false).contentViewId(R.layout.activity_other_app);
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // The adapter is attached only when the background load delivers its list. A null adapter
        // means nothing was loaded, so leaving skips the save and any earlier stored selection
        // stays.
        if (rcyNotificationList.getAdapter() == null) {
            super.onBackPressed();
            return;
        }
        AppPush appPush = AppPushManager.getAppPush(false);
        List<AppPush.Item> items = new ArrayList<>();
        for (AppInfo data : mAdapter.getData()) {
            if (data.isOpen()) {
                // Each enabled app becomes an item with a one-element package array and its
                // display name.
                items.add(new AppPush.Item(new String[]{data.packageName}, data.getAppName()));
            }
        }
        // Replaces the whole list, so apps switched off, or missing from the loaded list, are
        // dropped from the saved items.
        appPush.setOtherItems(items);
        SpManager.setAppPush(appPush);
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.tvTitle.setText(R.string.device_remind_other);
        mTitleLayout.enableSave(false);
        RxUtil.startByThread(getLifecycle(), new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> emitter) throws Exception {
                logger.d("开始获取app列表");
                List<AppInfo> appInfoList = InstallAppUtil.getAppList(getPackageManager(), getPackageName());
                AppPush appPush = AppPushManager.getAppPush(true);
                List<AppInfo> allList = new ArrayList<>();
                for (AppInfo appInfo : appInfoList) {
                    // Apps that match one of the main push items are left out, so this screen only
                    // offers the remaining ones.
                    boolean have = InstallAppUtil.isAppMainExists(appInfo.packageName, appPush.getPushItems());
                    if (!have) {
                        allList.add(appInfo);
                    }
                }
                // Only the first package name of each saved item is matched. For example, a saved
                // item for package "a" marks app "a" on and every other listed app off. With no
                // saved items, each app keeps the open state it was loaded with.
                if (!appPush.getOtherItems().isEmpty()) {
                    Map<String, Boolean> exists = new HashMap<>();
                    for (AppPush.Item item : appPush.getOtherItems()) {
                        exists.put(item.packageNames[0], true);
                    }
                    for (AppInfo data : allList) {
                        data.setOpen(exists.getOrDefault(data.packageName, false));
                    }
                }
                emitter.onNext(allList);
                logger.d("开始获取app列表---- end");
            }
        }, new Consumer<List<AppInfo>>() {
            @Override
            public void accept(List<AppInfo> appInfos) throws Exception {
                mAdapter.addData(appInfos);
                rcyNotificationList.setAdapter(mAdapter);
            }
        });
        mAdapter = new OthersAppPushAdapter();
    }
}

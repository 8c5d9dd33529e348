/*
 * Listens to posted status-bar notifications and, once local device data is initialized, turns
 * those from packages that pass the filter into messages for the receiver delegate, skipping
 * repeats through a small time-bounded cache. It also acts as a music player for the player
 * manager: it registers on create and unregisters on destroy. Each control call finds the newest
 * active notification that carries a media session and drives it through its transport controls. A
 * helper thread can wait until a given package's notification is no longer active.
 */
package com.valvivia.zmooaudio.util.notification;

import android.app.Notification;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.valvivia.zmooaudio.App;
import com.valvivia.zmooaudio.db.preferences.AppLocalData;
import com.valvivia.zmooaudio.keeplive.observer.delegate.ReceiverDelegate;
import com.valvivia.zmooaudio.keeplive.observer.util.NotificationParser;
import com.valvivia.zmooaudio.launcher.task.manager.TaskManager;
import com.valvivia.zmooaudio.manager.player.IMusicPlayer;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.TimeUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class NotifyService extends NotificationListenerService {
    /**
     * Assigned in onCreate, so code outside the service can reach the running listener.
     */
    public static NotifyService INSTANCE;

    private final int CACHE_SIZE = 20;
    private final long CACHE_TIME = 15 * 1000;
    /**
     * Maps the dedupe key (package:postTime) to its post time in milliseconds; cacheKey prunes by
     * time, not by insertion order.
     */
    private final LinkedHashMap<String, Long> mCacheMap = new LinkedHashMap<>(CACHE_SIZE);
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(NotifyService.class);

    @Override
    public void onCreate() {
        super.onCreate();
        logger.d("notify start");
        INSTANCE = this;
        init();
    }

    private void init() {
        // mPlayerImpl is a field initialized when the service object is built, so it already
        // exists when onCreate runs.
        HBManager.getPlayerManager().addMusicPlayer(mPlayerImpl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HBManager.getPlayerManager().removeMusicPlayer(mPlayerImpl);
        logger.d("notify destory");
    }

    @Override
    public void onListenerDisconnected() {
        logger.d("onListenerDisconnected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        logger.d("onNotificationPosted---RankingMap");
        String packageName = sbn.getPackageName();
        logger.d("过滤前：packageName = " + packageName);
        // Until local data is initialized, every notification is dropped. The first one also
        // starts the TaskManager, and the not-init and null-callback checks stop a second start
        // while one is running or after it has finished.
        if (!AppLocalData.getInstance().isInit()) {
            logger.d("设备还未初始化");
            TaskManager taskManager = TaskManager.getInstance();
            if (!taskManager.isInit() && taskManager.getCallBack() == null) {
                // The callback marks the manager initialized and then detaches itself.
                TaskManager.getInstance().setCallBack(() -> {
                    TaskManager.getInstance().setInit(true);
                    TaskManager.getInstance().setCallBack(null);
                });
                TaskManager.getInstance().start(App.getInstance());
            }
            return;
        }

        if (NotificationParser.isFilter(packageName)) {
            logger.d("开关未开启");
            return;
        }
        // Two posts from one package in the same millisecond share a key, so the second is
        // dropped; an update posted again with a new post time gets a new key.
        String key = generaKeyByStatusBarNotification(sbn);
        long postTime = sbn.getPostTime();
        boolean isExit = cacheKey(key, postTime);
        //已经处理过
        if (isExit) {
            logger.d("已经处理过了");
            return;
        }
        logger.d("开关已开启，正常获取消息");
        SmartMsg smartMsg = NotificationParser.handlerNotificationMsg(sbn, packageName);
        if (smartMsg != null) {
            logger.d("开始推送:" + smartMsg.getContent() + " package:" + smartMsg.getPackageName());
            ReceiverDelegate.getInstance().onNotificationChanged(smartMsg);
        }
    }


    /**
     * Returns true when the key was already cached, and otherwise stores it and returns false.
     */
    private boolean cacheKey(String key, long postTime) {
        // Pruning runs only once 20 entries are held, and it removes entries more than 15 s from
        // the incoming post time. If all of them are inside that window, nothing is removed and
        // the map grows past 20. For example, with a post at 16000 ms, entries posted before 1000
        // ms are dropped.
        if (mCacheMap.size() >= CACHE_SIZE) {
            Iterator<String> iterator = mCacheMap.keySet().iterator();
            while (iterator.hasNext()) {
                String cacheKey = iterator.next();
                if (Math.abs(mCacheMap.get(cacheKey) - postTime) > CACHE_TIME) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the key set.
                    iterator.remove();
                }
            }
        }

        if (!mCacheMap.containsKey(key)) {
            logger.d("保存:缓存map  key:" + key + " value:" + postTime);
            mCacheMap.put(key, postTime);
            return false;
        }

        return true;
    }

    private String generaKeyByStatusBarNotification(StatusBarNotification sbn) {
        long postTime = sbn.getPostTime();
        return sbn.getPackageName() + ":" + postTime;
    }

    /**
     * Runs the polling loop on a new thread so the caller is not blocked.
     */
    public void startLoopXiaomiHangoutRunnable(Notification notification, String originPackage) {
        LoopXiaomiHangoutRunnable r = new LoopXiaomiHangoutRunnable(notification, originPackage);
        new Thread(r).start();
    }

    /**
     * Puts the newest post time first, so getCurrentPlayer tries the most recent notifications
     * first.
     */
    final Comparator<StatusBarNotification> mSBNComparator = (statusBarNotification, t1) -> {
        if (statusBarNotification.getPostTime() > t1.getPostTime()) {
            return -1;
        }
        if (statusBarNotification.getPostTime() < t1.getPostTime()) {
            return 1;
        }
        return 0;
    };

    private MediaController getCurrentPlayer() {
        // Returns a controller for the first notification, newest first, whose extras hold a media
        // session token. If building that controller throws, it returns null without trying older
        // notifications.
        StatusBarNotification sbnList[] = getActiveNotifications();
        Arrays.sort(sbnList, mSBNComparator);
        for (StatusBarNotification sbn : sbnList) {
            logger.d(TimeUtil.formatTime(sbn.getPostTime() / 1000, "yyyy-MM-dd HH:mm:ss:SSS"));
            Notification notification = sbn.getNotification();
            if (notification != null && notification.extras != null) {
                logger.d("获取通知");
                final Bundle extras = notification.extras;
                final MediaSession.Token token = extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);
                if (token != null) try {
                    return new MediaController(NotifyService.this, token);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Each action returns false only when no usable controller is found, and true otherwise, even
     * when no command had to be sent.
     */
    private final IMusicPlayer mPlayerImpl = new IMusicPlayer() {

        @Override
        public boolean play() {
            final MediaController currentPlayer = getAvailableMediaController();
            if (currentPlayer == null) {
                return false;
            }
            // getAvailableMediaController has already ensured the playback state is not null; play
            // is sent only when the session is not already playing.
            if (currentPlayer.getPlaybackState().getState() != PlaybackState.STATE_PLAYING) {
                currentPlayer.getTransportControls().play();
            }
            return true;
        }

        @Override
        public boolean pause() {
            final MediaController currentPlayer = getAvailableMediaController();
            if (currentPlayer == null) {
                return false;
            }

            // Pause is sent only when the session is not already paused.
            if (currentPlayer.getPlaybackState().getState() != PlaybackState.STATE_PAUSED) {
                currentPlayer.getTransportControls().pause();
            }
            return true;
        }

        @Override
        public boolean next() {
            final MediaController currentPlayer = getAvailableMediaController();
            if (currentPlayer == null) {
                return false;
            }
            currentPlayer.getTransportControls().skipToNext();
            return true;
        }

        @Override
        public boolean previous() {
            final MediaController currentPlayer = getAvailableMediaController();
            if (currentPlayer == null) {
                return false;
            }
            currentPlayer.getTransportControls().skipToPrevious();
            return true;

        }

        // Volume is not handled through the media session here, so both volume methods report
        // false.
        @Override
        public boolean volumeDown() {
            return false;
        }

        @Override
        public boolean volumeUp() {
            return false;
        }
    };

    /**
     * Drops controllers that have no playback state, so callers can read the state without a null
     * check.
     */
    private MediaController getAvailableMediaController() {
        MediaController controller = getCurrentPlayer();
        if (controller == null) {
            return null;
        }
        PlaybackState playbackState = controller.getPlaybackState();
        if (playbackState == null) {
            return null;
        }
        return controller;
    }

    /**
     * Blocks its own thread, polling every 300 ms, while any active notification from packageName
     * has a post time within 700 ms of the notification's when, and returns as soon as none
     * matches. For example, when = 10000 matches post times from 9300 through 10700.
     */
    class LoopXiaomiHangoutRunnable implements Runnable {
        private Notification notification;
        private String packageName;

        public LoopXiaomiHangoutRunnable(Notification notification, String packageName) {
            this.notification = notification;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            while (true) {
                boolean isExit = false;
                StatusBarNotification[] sbnList = getActiveNotifications();
                for (StatusBarNotification sbn : sbnList) {
                    if (sbn.getPackageName().equals(packageName) &&
                            Math.abs(sbn.getPostTime() - notification.when) <= 700) {
                        isExit = true;
                        break;
                    }
                }
                if (isExit) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // An interrupt is rethrown unchecked, which ends the thread.
                        throw new RuntimeException(e);
                    }
                } else {
                    return;
                }
            }
        }
    }
}

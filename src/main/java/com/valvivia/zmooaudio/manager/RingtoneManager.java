/*
 * Plays the device's default ringtone together with a repeating vibration pattern, and stops by
 * itself after 30 seconds. A lazily created singleton holds the context. `init` must run first,
 * because it builds the inner runnable that owns the `Vibrator` and the `Ringtone`; until then
 * `playRingtone` and `stopRingtone` do nothing. The ringtone is resolved once, at `init`: first
 * the user's actual default ringtone, otherwise the first entry of the system ringtone list. Once
 * started, the runnable reposts itself every second through `CommonUtil`, restarts playback if it
 * has stopped and re-triggers the vibration, until the time limit or `stopRingtone` ends the
 * session. `CallBack` hears `onRingtone` at each start and `onRingtoneFinished` at the stop.
 */
package com.valvivia.zmooaudio.manager;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.valvivia.zmooaudio.util.CommonUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.lang.reflect.Field;

public class RingtoneManager {

    private static RingtoneManager instance = null;
    private Context context;
    private long exitTime = 0;
    private Vibrator mVib;
    private boolean isRingOrVibrate = false;

    private CallBack mCallback;
    private MediaPlayer mMediaPlayer;

    /**
     * Longest ring session: 30 * 1000 = 30000 ms, measured from the latest `playRingtone` call.
     */
    private static final long RING_TONE_TIME = 30 * 1000;

    private RingtoneManager() {
    }

    /**
     * The second null check inside the class lock keeps two threads that both saw null from each
     * constructing an instance.
     */
    public static RingtoneManager getInstance() {
        if (instance == null) {
            synchronized (RingtoneManager.class) {
                if (instance == null) {
                    instance = new RingtoneManager();
                }
            }
        }
        return instance;
    }

    /**
     * Also resolves the ringtone URI and fetches the `Vibrator` now, so a later change of the
     * default ringtone is only picked up by calling `init` again.
     */
    public void init(Context context) {
        this.context = context;
        mRunnable = new VibrateAndMediaRunnable(context);
    }

    public void setCallback(CallBack callback) {
        this.mCallback = callback;
    }

    private VibrateAndMediaRunnable mRunnable;

    private Runnable vibrateAndMediaRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRingOrVibrate) {

                if (System.currentTimeMillis() - exitTime >= RING_TONE_TIME) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    if (mVib != null) {
                        mVib.cancel();
                        mVib = null;
                    }
                }

                CommonUtil.postDelayed(this, 1000);
            } else {
                CommonUtil.removeRunnable(this);
            }
        }
    };

    /**
     * Before API 28 `Ringtone` has no public `setLooping`, so this reaches its private `mAudio`
     * `MediaPlayer` by reflection and loops that. The listed exceptions are only printed; the
     * ringtone then plays once and the next one-second tick calls `play` again when it is no
     * longer playing.
     */
    private void setRingtoneRepeat(Ringtone ringtone) {
        try {
            Field mAudio = Ringtone.class.getDeclaredField("mAudio");
            mAudio.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) mAudio.get(ringtone);

            mediaPlayer.setLooping(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void playRingtone() {
        if (mRunnable != null) {
            mRunnable.playRingtone();
        }
    }

    public void stopRingtone() {
        if (mRunnable != null) {
            mRunnable.stopRingtone();
        }
    }

    /**
     * Any exception is logged and turned into null, so `genearRingtone` can fall back to the
     * ringtone list.
     */
    private Uri getSystemDefultRingtoneUri() {
        try {
            return android.media.RingtoneManager.getActualDefaultRingtoneUri(context,
                    android.media.RingtoneManager.TYPE_RINGTONE);
        } catch (Exception e) {
            LogUtil.d("获取铃声url路径出错,error:" + e.getMessage());

            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the URI of the first row of the `TYPE_RINGTONE` cursor. It returns null when the
     * cursor is missing, empty or the query throws; the finally block closes the cursor on every
     * path.
     */
    private Uri genearDefaultUri(Context context) {
        Cursor cursor = null;

        try {
            android.media.RingtoneManager ringtoneManager = new android.media.RingtoneManager(context);
            ringtoneManager.setType(android.media.RingtoneManager.TYPE_RINGTONE);
            cursor = ringtoneManager.getCursor();
            if (cursor == null) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                return null;
            } else if (cursor.getCount() == 0 && !cursor.moveToFirst()) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                return null;
            } else {
                Uri uri = null;
                if (cursor.moveToFirst()) {
                    int position = cursor.getPosition();
                    uri = ringtoneManager.getRingtoneUri(position);
                }
                return uri;
            }
        } catch (Exception e) {
            LogUtil.d("获取铃声url路径出错,error:" + e.getMessage());

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns null when neither lookup finds a URI; the runnable then only vibrates, since every
     * ringtone use is null-checked.
     */
    private Ringtone genearRingtone(Context context) {
        Uri uri = getSystemDefultRingtoneUri();
        if (uri == null) {
            uri = genearDefaultUri(context);
        }

        if (uri == null) {
            return null;
        }
        return android.media.RingtoneManager.getRingtone(context, uri);
    }

    /**
     * Its own `exitTime`, `mVib` and `isRingOrVibrate` fields shadow the outer fields of the same
     * names, so all session state lives here.
     */
    class VibrateAndMediaRunnable implements Runnable {
        private Context mContext;
        private long exitTime = 0;
        private Vibrator mVib;
        private boolean isRingOrVibrate = false;

        private Ringtone ringtone;

        public VibrateAndMediaRunnable(Context context) {
            this.mContext = context;
            mVib = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
            ringtone = genearRingtone(context);
        }

        /**
         * A call while already ringing skips the reset and just moves `exitTime` forward. For
         * example, a second call at 20 s makes the session end about 30 s after that call, and
         * `onRingtone` fires again.
         */
        public void playRingtone() {
            if (!isRingOrVibrate) {
                stopRingtone();
                CommonUtil.removeRunnable(this);
            }
            isRingOrVibrate = true;

            exitTime = System.currentTimeMillis();
            CommonUtil.postDelayed(this, 0);
            if (mCallback != null) {
                mCallback.onRingtone();
            }
        }

        /**
         * The flag guard means `onRingtoneFinished` fires once per session. The pending tick is
         * removed before stopping so it cannot restart playback, and the flag is cleared last.
         */
        public void stopRingtone() {
            if (!isRingOrVibrate) {
                return;
            }

            CommonUtil.removeRunnable(this);
            if (mVib != null && mVib.hasVibrator()) {
                mVib.cancel();
            }
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
            if (mCallback != null) {
                mCallback.onRingtoneFinished();
            }
            isRingOrVibrate = false;
        }

        /**
         * Each tick stops the session once 30000 ms have passed since `exitTime`. Otherwise it
         * restarts the ringtone if it is silent, fires the vibration pattern and schedules the
         * next tick 1000 ms later.
         */
        @Override
        public void run() {
            if (isRingOrVibrate) {
                if (System.currentTimeMillis() - exitTime >= RING_TONE_TIME) {
                    stopRingtone();
                } else {
                    if (ringtone != null && !ringtone.isPlaying()) {

                        // API 28+ supports looping directly; older versions loop via reflection
                        if (Build.VERSION.SDK_INT >= 28) {
                            ringtone.setLooping(true);
                        } else {
                            setRingtoneRepeat(ringtone);
                        }
                        ringtone.play();
                    }
                    if (mVib.hasVibrator()) {
                        // The pattern is wait 200 ms, vibrate 400, pause 700, vibrate 900, and
                        // repeat index -1 plays it once. Its 2200 ms span is longer than the 1000
                        // ms tick, so the next tick calls `vibrate` before the pattern has
                        // finished.
                        mVib.vibrate(new long[]{
                                200, 400, 700, 900
                        }, -1);
                    }
                    CommonUtil.postDelayed(this, 1000);
                }

            } else {
                // Reached by a tick that was already queued when the flag cleared; `stopRingtone`
                // returns early and the removal drops any remaining post.
                stopRingtone();
                CommonUtil.removeRunnable(this);
            }
        }
    }

    /**
     * `onRingtoneFinished` can be called either from a `stopRingtone` caller or from inside a tick
     * posted through `CommonUtil`, when the 30 s limit expires.
     */
    public interface CallBack {
        void onRingtone();

        void onRingtoneFinished();
    }

}

/*
 * Carries out playback commands by simulating media-button presses through the system
 * AudioManager, and volume commands by stepping the music stream up or down. Each transport method
 * calls sendMusicKeyEvent, which builds a key down event and its matching up event. Both events go
 * through dispatchMediaKeyToAudioService, which adjusts volume directly for volume key codes and
 * otherwise hands the event to AudioManager.dispatchMediaKeyEvent. Every command reports true, so
 * this player never declines an action.
 */
package com.valvivia.zmooaudio.manager.player;

import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.valvivia.zmooaudio.util.OSUtil;

/**
 * 此处为默认切歌
 */
public class DefaultMusicPlayer implements IMusicPlayer {

    private AudioManager audioManager;

    public DefaultMusicPlayer(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public boolean play() {
        return sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    @Override
    public boolean pause() {
        return sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public boolean next() {
        return sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public boolean previous() {
        return sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    @Override
    public boolean volumeUp() {
        // On devices that OSUtil reports as vivo, the raw stream number 9 is adjusted instead of
        // STREAM_MUSIC; the flag argument is the same on both branches.
        if (OSUtil.isVivo()) {
            audioManager.adjustStreamVolume(9, AudioManager.ADJUST_RAISE, 0x1);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0x1);
        }
        return true;
    }

    @Override
    public boolean volumeDown() {
        if (OSUtil.isVivo()) {
            audioManager.adjustStreamVolume(9, AudioManager.ADJUST_LOWER, 1);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
        }
        return true;
    }

    public boolean sendMusicKeyEvent(int keyCode) {
        // Both events share one uptime timestamp as down time and event time, with a repeat count
        // of zero.
        long eventTime = SystemClock.uptimeMillis();

        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0x0);
        dispatchMediaKeyToAudioService(downEvent, keyCode);

        // changeAction copies the down event, keeping key code and timestamps, so the system sees
        // one complete press of the same key.
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(upEvent, KeyEvent.ACTION_UP);

        // True is returned even when dispatch threw, because exceptions are caught and only
        // printed inside dispatchMediaKeyToAudioService.
        return true;
    }

    //添加命令到系统，音乐会响应操作
    public void dispatchMediaKeyToAudioService(KeyEvent event, int keyCode) {
        //此处的keyCode相关增大，减小需要自己判断
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, 0x1);
            return;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, 0x1);
            return;
        } else {
            // A failure here is printed and swallowed, so callers cannot tell whether the system
            // accepted the key.
            try {
                audioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }
}

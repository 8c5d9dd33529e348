/*
 * Holds an ordered chain of IMusicPlayer handlers and routes each playback or volume command to
 * them, newest-added first, stopping at the first that returns true. init must run first. It
 * fetches the AudioManager, sets normal audio mode and seeds the chain with a DefaultMusicPlayer.
 * Because that player is added first, it is tried last, and since it always returns true it acts
 * as the fallback. Reading the volume and setting an absolute volume go to the music stream
 * directly rather than through the chain.
 */
package com.valvivia.zmooaudio.manager.player;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerManager {

    private AudioManager audioManager;
    private List<IMusicPlayer> musicPlayers;
    /**
     * Wall-clock time of the last accepted sendAction, used to drop commands that arrive less than
     * DELAY_DOWN_TIME apart.
     */
    private long mCurrentTime = 0L;

    public void init(Application application) {
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // A new list each time means calling init again drops any players added earlier.
        musicPlayers = new ArrayList<>();
        musicPlayers.clear();
        musicPlayers.add(new DefaultMusicPlayer(audioManager));
    }

    //此处可以添加自己的扩展
    public void addMusicPlayer(IMusicPlayer musicPlayer) {
        // Players added later are tried before earlier ones; the same instance may be added more
        // than once.
        musicPlayers.add(musicPlayer);
    }

    public void removeMusicPlayer(IMusicPlayer musicPlayer) {
        // List.remove(Object) removes only the first equal entry.
        musicPlayers.remove(musicPlayer);
    }

    // 获取当前媒体声音当前音量占总音量的百分比
    public int getMusicVolumePercent() {
        // Integer arithmetic truncates: current 7 of max 15 gives 700 / 15 = 46; the max must be
        // above zero.
        return getCurrentMusicVolume() * 100 / getMaxMusicVolume();
    }

    public int getCurrentMusicVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxMusicVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMusicVolume(int percent) {

        // Percent maps linearly and truncates: 50 with max 15 gives 7.5, stored as 7; values
        // outside 0 to 100 are passed on unchanged.
        int currentVolume = (int) (percent / 100.0f * getMaxMusicVolume());
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    public void playOrPause() {
        // Any music active on the device counts, not just sound from a player in the chain.
        if (audioManager.isMusicActive()) {
            sendAction(State.PAUSE);
        } else {
            sendAction(State.PLAY);
        }
    }

    public boolean isPlaying() {
        return audioManager != null && audioManager.isMusicActive();
    }

    public void previous() {
        sendAction(State.PREVIOUS);
    }

    public void next() {
        sendAction(State.NEXT);
    }

    public void volumeUp() {
        sendAction(State.VOLUME_UP);
    }

    public void volumeDown() {
        sendAction(State.VOLUME_DOWN);
    }

    public List<IMusicPlayer> getMusicPlayers() {
        // The reversed copy puts the newest player first and keeps sendAction's loop separate from
        // later add or remove calls.
        List<IMusicPlayer> iMusicPlayers = new ArrayList<>(musicPlayers);
        Collections.reverse(iMusicPlayers);
        return iMusicPlayers;
    }

    public enum State {
        PLAY,
        PAUSE,
        PREVIOUS,
        NEXT,
        VOLUME_UP,
        VOLUME_DOWN;
    }

    //两次操作之间的最小间隔（毫秒）
    private final long DELAY_DOWN_TIME = 10;

    public void sendAction(State state) {
        // Example: a call 4 ms after the last accepted one is ignored; a call 12 ms after it runs
        // and resets the timestamp.
        if (System.currentTimeMillis() - mCurrentTime < DELAY_DOWN_TIME) {
            return;
        }
        mCurrentTime = System.currentTimeMillis();
        List<IMusicPlayer> iMusicPlayers = getMusicPlayers();
        for (IMusicPlayer iMusicPlayer : iMusicPlayers) {
            boolean result = false;
            switch (state) {
                case PLAY:
                    result = iMusicPlayer.play();
                    break;
                case PAUSE:
                    result = iMusicPlayer.pause();
                    break;
                case PREVIOUS:
                    result = iMusicPlayer.previous();
                    break;
                case NEXT:
                    result = iMusicPlayer.next();
                    break;
                case VOLUME_UP:
                    result = iMusicPlayer.volumeUp();
                    break;
                case VOLUME_DOWN:
                    result = iMusicPlayer.volumeDown();
                    break;
            }
            // A false result passes the command to the next, older player; if all players return
            // false the command is dropped without notice.
            if (result) {
                //如果结果不为false，说明处理了
                return;
            }
        }
    }

    public boolean isCanAdjustBandMusicVolume() {
        return true;
    }

}

/*
 * Null-object player: each command returns false, so PlayerManager's chain skips it and tries the
 * next player.
 */
package com.valvivia.zmooaudio.manager.player;

public class EmptyMusicPlayer implements IMusicPlayer {

    /**
     * Shared instance; the private constructor stops other instances being made.
     */
    public static final EmptyMusicPlayer INSTANCE = new EmptyMusicPlayer();

    private EmptyMusicPlayer() {

    }

    @Override
    public boolean play() {
        return false;
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public boolean previous() {
        return false;
    }

    @Override
    public boolean volumeUp() {
        return false;
    }

    @Override
    public boolean volumeDown() {
        return false;
    }
}

package com.valvivia.zmooaudio.manager.player;

/**
 * 有可能存在第三方的播放器可以直接通过蓝牙操作去实现，那现有的默认方式可以作为兜底
 */
public interface IMusicPlayer {

    /**
     * 开始播放
     *
     * @return
     */
    boolean play();

    /**
     * 暂停
     *
     * @return
     */
    boolean pause();

    /**
     * 下一曲
     *
     * @return
     */
    boolean next();

    /**
     * 上一曲
     *
     * @return
     */
    boolean previous();

    /**
     * 增长音量
     *
     * @return
     */
    boolean volumeUp();

    /**
     * 降低音量
     *
     * @return
     */
    boolean volumeDown();

}

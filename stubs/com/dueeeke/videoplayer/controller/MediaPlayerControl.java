// Stand-in for dkplayer's player-control interface seen by a video controller.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    void replay(boolean resetPosition);
}

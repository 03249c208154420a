// Stand-in for dkplayer's IjkVideoView: no decoding; it keeps the play state (idle, preparing,
// prepared, playing, paused, error) and reports every change to its controller on the main thread.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * Unlike dkplayer's IjkVideoView, nothing is decoded or rendered: setLooping, setScreenScale and
 * setPlayOnMobileNetwork only store their values, and release only returns to idle without freeing
 * a player.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseVideoController controller;
    private String url;
    private boolean looping;
    private boolean playOnMobileNetwork;
    private int screenScale;
    private int state = STATE_IDLE;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayOnMobileNetwork(boolean play) {
        playOnMobileNetwork = play;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public int getCurrentPlayState() {
        return state;
    }

    /** Starts from idle: preparing, then prepared and playing; no URL ends in the error state. */
    @Override
    public void start() {
        if (state == STATE_PAUSED) {
            resume();
            return;
        }
        if (state != STATE_IDLE && state != STATE_ERROR) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_PREPARING);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PREPARING) {
                    setState(STATE_PREPARED);
                    setState(STATE_PLAYING);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * resetPosition is ignored here, while dkplayer seeks back to the start when it is true; this
     * stub simply restarts from idle.
     */
    @Override
    public void replay(boolean resetPosition) {
        state = STATE_IDLE;
        start();
    }

    public void release() {
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.setPlayState(newState);
        }
    }
}

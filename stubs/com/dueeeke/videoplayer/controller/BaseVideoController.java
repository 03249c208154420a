// Stand-in for dkplayer's base video controller: a FrameLayout that inflates getLayoutId(), is told
// each play state through setPlayState, and drives the player through mMediaPlayer.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.widget.StatusView;

/**
 * Unlike dkplayer's controller, this stub has no auto-hide timer or progress updates, and
 * setPlayState only stores the state in mCurrentPlayState.
 */
public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState;
    protected StatusView mStatusView;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        mStatusView = new StatusView(getContext());
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    protected void hideStatusView() {
        if (mStatusView.getParent() == this) {
            removeView(mStatusView);
        }
    }
}

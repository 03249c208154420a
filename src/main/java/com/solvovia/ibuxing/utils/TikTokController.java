/*
 * Drives a video player overlay that shows a cover image until playback starts, a pause icon while
 * paused, and a loading dialog only when preparing or buffering runs long. The player calls
 * setPlayState. The preparing and buffering states post message 1 with a 2000 ms delay, and the
 * main-thread handler shows the dialog if more than 1800 ms have passed since countDownTime. The
 * playing, buffered, prepared and error states remove that message, and all of them except error
 * also dismiss the dialog. The host receives playing, no-network and error callbacks through
 * StartPlayCallback. onHiddenChanged pauses or resumes the player and records a flag that also
 * pauses playback that starts while hidden.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.L;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvovia.ibuxing.R;

/**
 *  抖音视频播放 控制器
 */

public class TikTokController extends BaseVideoController {

    /**
     * Public so hosts can reach the icon; setPlayState shows it only in the paused state.
     */
    public ImageView pause_iv;

    private Dialog lodingDialog;

    private SimpleDraweeView thumb;

    /**
     * Set by onHiddenChanged; while true, reaching the playing state pauses the player at once.
     */
    private boolean hidden;

    private StartPlayCallback playCallback;

    /**
     * Start time for the loading delay, set on preparing and buffered and compared by mHandler
     * against 1800 ms.
     */
    private long countDownTime;

    /**
     * Only the one-argument constructor sets this; with the other constructors it stays null, so
     * the pause icon and the loading dialog are never shown.
     */
    private Activity mActivity;

    public interface StartPlayCallback {
        void playing();
        void notNetWork();
        void pause();
        void playError();
    }

    public TikTokController(@NonNull Activity context) {
        super(context);
        mActivity = context;
    }

    public TikTokController(@NonNull Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.layout_tiktok_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // Reads the views from mControllerView after super.initView() has run.
        thumb = mControllerView.findViewById(R.id.iv_thumb);
        pause_iv = mControllerView.findViewById(R.id.pause_iv);
        // Built once and reused; it is shown only by mHandler and hidden by loadingDismiss.
        lodingDialog = buildSetDialog(thumb.getContext(), true);
        L.setDebug(false);
    }

    public void loadingDismiss() {
        if (lodingDialog != null) {
            lodingDialog.dismiss();
        }
    }

    @Override
    public void setPlayState(int playState) {
        // hideStatusView runs on every state change, before the per-state handling below.
        mCurrentPlayState = playState;
        hideStatusView();
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                pause_iv.setVisibility(GONE);
                L.e("sssss STATE_IDLE");
                thumb.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                L.e("sssss STATE_PLAYING");

                thumb.setVisibility(View.GONE);
                // Reaching the first frame hides the cover and any loading dialog.
                loadingDismiss();

                pause_iv.setVisibility(GONE);
                mHandler.removeMessages(1);

                if (playCallback != null) {
                    playCallback.playing();
                }

                if (hidden) {
                    mMediaPlayer.pause();
                }
                break;
            case IjkVideoView.STATE_BUFFERED:
                L.e("sssss STATE_BUFFERED");
                loadingDismiss();
                // Resets the timer and drops the pending message, so a later buffering message
                // measures from this moment.
                countDownTime = System.currentTimeMillis();
                mHandler.removeMessages(1);
                break;
            case IjkVideoView.STATE_PREPARING:
                L.e("sssss STATE_PREPARING");
                countDownTime = System.currentTimeMillis();
                // Example: preparing at t=0 fires the message near t=2000, and 2000 − 0 > 1800
                // shows the dialog, unless prepared or playing removed the message first.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
            case IjkVideoView.STATE_PREPARED:
                loadingDismiss();
                mHandler.removeMessages(1);
                L.e("sssss STATE_PREPARED");
                break;
            case IjkVideoView.STATE_PAUSED:
                if (mActivity != null && !mActivity.isFinishing()) {
                    pause_iv.setVisibility(VISIBLE);
                }
                break;
            case IjkVideoView.STATE_BUFFERING:
                L.e("sssss STATE_BUFFERING");
                // countDownTime is not reset here. If the last preparing or buffered state was 10
                // s ago, the message at +2 s sees a gap of about 12 s and shows the dialog.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
            case IjkVideoView.STATE_ERROR:
                // With no network, only the host is told. With a network, the status view also
                // shows the error text. Either way a pending loading-dialog message is dropped.
                if (!NetWorkUtils.isNetConnected()) {
                    if (playCallback != null) {
                        playCallback.notNetWork();
                    }
                } else {
                    mStatusView.setMessage("视频无法播放~");
                    if (playCallback != null) {
                        playCallback.playError();
                    }
                }
                mHandler.removeMessages(1);
                // The retry button hides the status view and calls replay(true) on the player.
                mStatusView.setButtonTextAndAction(getResources().getString(R.string.dkplayer_retry),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideStatusView();
                                mMediaPlayer.replay(true);
                            }
                        });
                // Added at index 0, so it is drawn beneath the controller's other children.
                addView(mStatusView, 0);
                break;
            default:
        }
    }

    public SimpleDraweeView getThumb() {
        return thumb;
    }

    /**
     * Bound to the main looper, so the dialog is shown on the UI thread whichever thread posted;
     * only what == 1 is handled.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Because the 2000 ms delay exceeds the 1800 ms threshold, a message posted right
                // after countDownTime was set always passes this check.
                if ((System.currentTimeMillis() - countDownTime) > 1800) {
                    if (lodingDialog != null && mActivity != null && !mActivity.isFinishing()) {
                        lodingDialog.show();
                    }
                }
            }
        }
    };

    /**
     * 是否隐藏可见
     */
    public void onHiddenChanged(boolean hidden) {
        // Stored before touching the player, so a playing state reached later also respects it.
        this.hidden = hidden;
        // Without a player only the flag changes.
        if (mMediaPlayer != null) {
            if (hidden) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            } else {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
        }
    }

    public void setStartPlayCallback(StartPlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * Builds a Dialog with the live_loading style for the given context.
     */
    public Dialog buildSetDialog(Context context, boolean cancl) {
        return new Dialog(context, R.style.live_loading);
    }

    public void destroyLoading() {
        // Removes the pending message first, so it cannot show the dialog again after the
        // dismissal below.
        mHandler.removeMessages(1);
        loadingDismiss();
    }
}

// Stand-in for a CSJ (Pangle) reward video: showing it "plays" at once, then reports completion, the reward and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setShowDownLoadBar(boolean show) {
    }

    /** Each loaded ad plays once; a second show does nothing. */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // No video plays: the three posts run in order on the main looper, so onAdShow,
        // onVideoComplete, onRewardVerify (always verified) and onAdClose follow at once, and the
        // activity is never used.
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoComplete();
                l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        default void onAdVideoBarClick() {
        }

        void onAdClose();

        void onVideoComplete();

        default void onVideoError() {
        }

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        default void onSkippedVideo() {
        }
    }
}

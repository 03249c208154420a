/*
 * Loads one ad per call from the ByteDance ad SDK (TTAdSdk) and reports through AdListener. load
 * checks the activity, then sends template ads that have a container to loadTemplate and rewarded
 * videos to loadRewardVideo. loadTemplate renders the express ad and swaps it into the container
 * when rendering succeeds, while loadRewardVideo shows the video as soon as it loads. Each path
 * builds one AdData, passes it to every later callback, and fills its adType once the ad arrives.
 */
package com.solvovia.ibuxing.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solvovia.ibuxing.utils.ADUtils;

import java.util.List;

/**
 * 按广告位加载广告（穿山甲）：模板广告渲染进 container，激励视频直接播放
 */
public class AdLoader {

    /**
     * Delegates straight to load with the same arguments.
     */
    public static void loadAd(Activity activity, XNAdType type, String positionId, ViewGroup container, AdListener listener) {
        load(activity, type, positionId, container, listener);
    }

    /**
     * listener must not be null, since every branch reports to it; a template request without a
     * container, or any other type, fails with code "-1".
     */
    public static void load(Activity activity, XNAdType type, String positionId, ViewGroup container, AdListener listener) {
        // Checked first so no SDK request starts for a finishing activity; a null activity gets
        // the same error.
        if (activity == null || activity.isFinishing()) {
            listener.onError("-1", "activity is finishing");
        } else if (type == XNAdType.NATIVE_TEMPLATE && container != null) {
            loadTemplate(activity, positionId, container, listener);
        } else if (type == XNAdType.REWARDED_VIDEO) {
            loadRewardVideo(activity, positionId, listener);
        } else {
            listener.onError("-1", "unsupported ad type " + type + " or no container");
        }
    }

    private static void loadTemplate(Activity activity, String positionId, ViewGroup container, AdListener listener) {
        // The position id is passed for both id arguments, with the source tag "csj".
        AdData data = new AdData("csj", positionId, positionId);
        // Turns the container's pixel width into dp; 1080 px at density 3.0 gives 360 dp. The
        // container must already be laid out, because it reports a width of 0 before layout.
        float widthDp = container.getWidth() / container.getResources().getDisplayMetrics().density;
        // Requests one ad with the container's width in dp and a height of 0.
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId).setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, 0).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(String.valueOf(code), message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result counts as a failure with code "-1".
                if (ads == null || ads.isEmpty()) {
                    listener.onError("-1", "no ad");
                    return;
                }
                // Only the first ad is used, in line with setAdCount(1).
                TTNativeExpressAd ad = ads.get(0);
                // adType is set before any interaction listener is attached, so every later event
                // carries it.
                data.adType = ADUtils.getAdType(ad.getInteractionType());
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClick(data);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow(data);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onError(String.valueOf(code), msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is cleared before the ad is added, so a repeat load
                        // replaces the old ad instead of stacking, and the container is made
                        // visible only after a successful render.
                        container.removeAllViews();
                        container.addView(view);
                        container.setVisibility(View.VISIBLE);
                    }
                });
                // Picking a dislike reason removes the ad and reports it as a close; cancelling
                // the dialog does nothing.
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        container.removeAllViews();
                        listener.onAdClose(data);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Starts rendering, which ends in onRenderSuccess or onRenderFail.
                ad.render();
            }
        });
    }

    private static void loadRewardVideo(Activity activity, String positionId, AdListener listener) {
        AdData data = new AdData("csj", positionId, positionId);
        // Requests one ad in vertical orientation.
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId).setAdCount(1)
                .setOrientation(TTAdConstant.VERTICAL).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(String.valueOf(code), message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // adType is filled in before the video can show, so every callback sees it.
                data.adType = ADUtils.getAdType(ad.getInteractionType());
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow(data);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onAdClick(data);
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose(data);
                    }

                    // Video completion is not passed on; the reward comes only through
                    // onRewardVerify.
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        listener.onError("-1", "video error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward reaches onReward, and an unverified one is
                        // silently dropped.
                        if (rewardVerify) {
                            listener.onReward(data);
                        }
                    }
                });
                // The activity may have finished while the ad was loading, so it is checked again
                // before the video is shown.
                if (!activity.isFinishing()) {
                    ad.showRewardVideoAd(activity);
                } else {
                    listener.onError("-1", "activity is finishing");
                }
            }
        });
    }
}

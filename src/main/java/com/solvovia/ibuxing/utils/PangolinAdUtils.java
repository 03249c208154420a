/*
 * Wraps the Pangolin ad SDK. initAD must run with the Application before any loader, because each
 * loader gets the ad manager from TTAdSdk and builds a slot for one ad. The banner and draw
 * loaders hand raw ad objects to caller listeners, the native interaction loader binds its ad into
 * views the caller passes, and the reward loader shows the video itself. SDK errors are ignored
 * silently except in the interaction loader, which hides its container, and the reward loader,
 * which reports close so the caller's flow continues either way.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solvovia.ibuxing.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 穿山甲广告
 */
public class PangolinAdUtils {

    public static void initAD(Application application) {
        // Configures rendering through TextureView, allows the SDK to show notifications, and
        // turns off debug output and multi-process support.
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(application.getString(R.string.app_name))
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build());
    }

    /**
     * 横幅（自渲染）广告：加载到后交给调用方展示；失败时不回调，容器保持原样
     */
    public static void loadBannerAd(String codeId, Activity activity, final BannerAdLisener listener) {
        // Requests a single ad with images of 600x257 px, a wide banner ratio of about 2.33:1.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setImageAcceptedSize(600, 257).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // The finishing check keeps the listener from touching the views of an activity
                // that started closing while the request was in flight.
                if (ads != null && !ads.isEmpty() && !activity.isFinishing()) {
                    listener.getData(ads);
                }
            }
        });
    }

    /**
     * 视频列表里的 Draw 信息流广告：一条
     */
    public static void loadDrawAd(String codeId, Context context, final DrawAdLisener listener) {
        // Sized for a full 1080x1920 portrait screen. A plain Context is enough here because no
        // activity state is checked when the ad loads.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setImageAcceptedSize(1080, 1920).build();
        TTAdSdk.getAdManager().createAdNative(context).loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // Only the first ad is delivered, even if the SDK returns more.
                if (ads != null && !ads.isEmpty()) {
                    listener.getData(ads.get(0));
                }
            }
        });
    }

    /**
     * 视频详情页（竖滑）里的 Draw 信息流广告
     */
    public static void loadDrawNativeAd(String codeId, Activity activity, final DrawNativeAdLisener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setImageAcceptedSize(1080, 1920).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // Unlike loadDrawAd, the list is passed on exactly as received, with no null or
                // empty check, whenever the activity is still alive.
                if (!activity.isFinishing()) {
                    listener.getData(ads);
                }
            }
        });
    }

    /**
     * 弹窗内的原生广告：标题、图片、描述填入给定的视图并登记为点击区域；关闭按钮（ad_close）回调 onClose
     */
    public static void loadNativeInteractionAd(int pageid, String codeId, final ViewGroup rootView, final ImageView imageView,
                                               final TextView titleView, final TextView infoView, final NativeAdListener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setImageAcceptedSize(640, 320).build();
        TTAdSdk.getAdManager().createAdNative(rootView.getContext()).loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load hides the whole container, so the dialog shows no empty slot.
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    rootView.setVisibility(View.GONE);
                    return;
                }
                // Only the first ad is bound.
                TTNativeAd ad = ads.get(0);
                rootView.setVisibility(View.VISIBLE);
                titleView.setText(ad.getTitle());
                infoView.setText(ad.getDescription());
                // The image is loaded only when the ad has at least one image; otherwise imageView
                // keeps whatever it showed before.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    Glide.with(imageView).load(ad.getImageList().get(0).getImageUrl()).into(imageView);
                }
                // The close button is looked up inside rootView by id. A layout without ad_close
                // simply gets no close handling.
                View close = rootView.findViewById(R.id.ad_close);
                if (close != null) {
                    close.setOnClickListener(v -> {
                        rootView.setVisibility(View.GONE);
                        // listener may be null, in which case closing only hides the container.
                        if (listener != null) listener.onClose();
                    });
                }
                // The image and title become regular click areas and the description becomes the
                // creative click area. The interaction callbacks are empty, so clicks and
                // impressions are handled by the SDK alone.
                ad.registerViewForInteraction(rootView, Arrays.asList(imageView, titleView), Collections.singletonList(infoView), new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                    }
                });
            }
        });
    }

    /**
     * 激励视频：播放并在关闭后回调 close
     */
    public static void loadRewardVideoAd(int pageid, String codeId, final Activity activity, final RewardListener listener) {
        // The reward is declared as one unit of 金币, tied to the current user id, with vertical
        // video orientation.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setRewardName("金币").setRewardAmount(1)
                .setUserID(AndroidUtil.getCustomerId()).setOrientation(TTAdConstant.VERTICAL).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure also reports close, so callers that wait for close before
                // resuming never hang.
                if (listener != null) listener.close();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) listener.close();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
                // The video is shown as soon as it loads, unless the activity is finishing, in
                // which case showing is skipped.
                if (!activity.isFinishing()) {
                    ad.showRewardVideoAd(activity);
                }
            }
        });
    }

    /**
     * Receives the loaded banner ads, always as a non-empty list.
     */
    public interface BannerAdLisener {
        void getData(List<TTNativeAd> ads);
    }

    /**
     * Receives the single draw ad kept from a load.
     */
    public interface DrawAdLisener {
        void getData(TTDrawFeedAd ad);
    }

    /**
     * Receives the draw ad list exactly as the SDK delivered it.
     */
    public interface DrawNativeAdLisener {
        void getData(List<TTDrawFeedAd> ads);
    }

    /**
     * Called after the user taps the ad's close button.
     */
    public interface NativeAdListener {
        void onClose();
    }

    /**
     * Called when the reward video closes or fails to load.
     */
    public interface RewardListener {
        void close();
    }
}

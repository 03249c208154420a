package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.app.Application;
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
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solvovia.ibuxing.R;

import java.util.List;

/**
 * 穿山甲广告
 */
public class PangolinAdUtils {

    public static void initAD(Application application) {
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
     * 弹窗内的原生广告：标题、图片、描述填入给定的视图；关闭按钮（ad_close）回调 onClose
     */
    public static void loadNativeInteractionAd(int pageid, String codeId, final ViewGroup rootView, final ImageView imageView,
                                               final TextView titleView, final TextView infoView, final NativeAdListener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setImageAcceptedSize(640, 320).build();
        TTAdSdk.getAdManager().createAdNative(rootView.getContext()).loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    rootView.setVisibility(View.GONE);
                    return;
                }
                TTNativeAd ad = ads.get(0);
                rootView.setVisibility(View.VISIBLE);
                titleView.setText(ad.getTitle());
                infoView.setText(ad.getDescription());
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    Glide.with(imageView).load(ad.getImageList().get(0).getImageUrl()).into(imageView);
                }
                View close = rootView.findViewById(R.id.ad_close);
                if (close != null) {
                    close.setOnClickListener(v -> {
                        rootView.setVisibility(View.GONE);
                        if (listener != null) listener.onClose();
                    });
                }
                ad.registerViewForInteraction(rootView, rootView, new TTNativeAd.AdInteractionListener() {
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
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setRewardName("金币").setRewardAmount(1)
                .setUserID(AndroidUtil.getCustomerId()).setOrientation(TTAdConstant.VERTICAL).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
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
                if (!activity.isFinishing()) {
                    ad.showRewardVideoAd(activity);
                }
            }
        });
    }

    public interface NativeAdListener {
        void onClose();
    }

    public interface RewardListener {
        void close();
    }
}

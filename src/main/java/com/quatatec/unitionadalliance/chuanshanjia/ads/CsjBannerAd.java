/*
 * Loads one ByteDance express banner ad for the current Activity and exposes the rendered view
 * through adInfoModel. requestAd builds an AdSlot as wide as the screen in dp. On load it stores
 * the TTNativeExpressAd and a CsjBannerAdEvent on the model, then calls render. Load success is
 * reported only from onRenderSuccess, after the view is wrapped in an AllianceTemporaryView whose
 * destroy hook destroys the ad. showAd only attaches a dislike callback that reports a close.
 */
package com.quatatec.unitionadalliance.chuanshanjia.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatec.unitionadalliance.chuanshanjia.CsjBaseAd;
import com.quatatec.unitionadalliance.chuanshanjia.utils.CsjCommonUtils;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.impl.SimpleWindowViewListener;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.utils.DeviceUtils;
import com.quatatec.unitionadbase.widget.AllianceTemporaryView;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.util.List;

/**
 * describe: 穿山甲横幅广告
 */
public class CsjBannerAd extends CsjBaseAd {
    @Override
    public void requestAd() {
        // Without a current Activity the request is skipped entirely, and neither a load error nor
        // a success is reported.
        Activity currentActivity = ActionUtils.getCurrentActivity();
        if (currentActivity != null) {
            TTAdManager adManager = TTAdSdk.getAdManager();
            TTAdNative ttAdNative = adManager.createAdNative(ContextUtils.getContext());

            int screenWidth = DeviceUtils.getScreenWidth();
            // dpWidth holds the screen width after px2dp and is the accepted express width. The
            // accepted height is passed as 0.
            int dpWidth = DeviceUtils.px2dp(screenWidth);

            AdSlot.Builder builder = new AdSlot.Builder();
            builder.setCodeId(adInfoModel.parallelStrategy.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dpWidth, 0)
                    .setImageAcceptedSize(640, 100);
            CsjCommonUtils.buildAdLoadSeqAndPrimeRit(builder, adInfoModel);
            AdSlot adSlot = builder.build();

            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @MainThread
                @Override
                public void onError(int errorCode, String msg) {
                    // The SDK's integer error code is passed on as a string.
                    onLoadError("" + errorCode, msg);
                }

                @MainThread
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        ErrorCode error = ErrorCode.AD_LOAD_EMPTY;
                        onLoadError(error.errorCode, error.errorMsg);
                        return;
                    }
                    assert ads != null;
                    // Only the first returned ad is used.
                    TTNativeExpressAd ad = ads.get(0);
                    // 设置轮播的时间间隔 30秒
                    ad.setSlideIntervalTime(30 * 1000);

                    // The model gets the ad and the event object before render is called, because
                    // the render callbacks read adInfoModel.
                    CsjBannerAdEvent csjBannerAdEvent = new CsjBannerAdEvent();
                    adInfoModel.cacheObject = ad;
                    adInfoModel.adEvent = csjBannerAdEvent;
                    csjBannerAdEvent.setAdInfoModel(adInfoModel);

                    ad.setExpressInteractionListener(csjBannerAdEvent);
                    // The render result arrives through the listener set on the line above, in
                    // onRenderSuccess or onRenderFail.
                    ad.render();//渲染广告
                }
            });
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // Does nothing before an ad has loaded. Choosing a dislike reason reports onAdClose;
        // cancelling or refusing the dislike dialog is ignored.
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) adInfoModel.cacheObject;
            //Dislike的点击事件监听
            Activity currentActivity = ActionUtils.getCurrentActivity();
            if (currentActivity != null) {
                ad.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        onAdClose();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        }
    }

    /**
     * Forwards dismiss, click and show events to the BaseAdEvent handlers. The render outcome
     * decides whether the load succeeds.
     */
    private class CsjBannerAdEvent extends BaseAdEvent implements TTNativeExpressAd.AdInteractionListener {
        @Override
        public void onAdDismiss() {
            onAdClose();
        }

        @Override
        public void onAdClicked(View view, int type) {
            onAdClick();
        }

        @Override
        public void onAdShow(View view, int type) {
            onAdShowExposure();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure is reported as a load error, since success is held back until
            // rendering finishes.
            CsjBannerAd.this.onLoadError("" + code, msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The rendered view is wrapped, and the SDK-reported rendered size is stored as the
            // template size.
            AllianceTemporaryView temporaryView = new AllianceTemporaryView(ContextUtils.getContext(), view);
            adInfoModel.unionTemplateWidth = width;
            adInfoModel.unionTemplateHeight = height;
            // When the wrapper is destroyed, the cached express ad is destroyed too. Any exception
            // is caught and printed so that tearing down the view does not crash.
            temporaryView.setOnWindowListener(new SimpleWindowViewListener() {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    try {
                        TraceAdLogger.debug("穿山甲 横幅广告销毁");
                        Object cacheObject = CsjBannerAdEvent.this.adInfoModel.cacheObject;
                        if (cacheObject != null && cacheObject instanceof TTNativeExpressAd) {
                            TTNativeExpressAd ad = (TTNativeExpressAd) cacheObject;
                            ad.destroy();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            adInfoModel.view = temporaryView;
            // Success is reported only after adInfoModel.view is set.
            CsjBannerAd.this.onLoadSuccess();
        }
    }
}

/*
 * Loads one vertical draw-feed express ad and reports success only after it has rendered. The
 * requested size comes from the configured draw-feed pixel size, falling back to the screen size,
 * and is converted to dp. On load, the first ad is cached on adInfoModel with a CsjDrawFeedAdEvent
 * as both adEvent and interaction listener, and then rendered. onRenderSuccess stores the rendered
 * view and calls onLoadSuccess. showAd only links the dislike choice to onAdClose.
 */
package com.quatatec.unitionadalliance.chuanshanjia.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatec.unitionadalliance.chuanshanjia.CsjBaseAd;
import com.quatatec.unitionadalliance.chuanshanjia.utils.CsjCommonUtils;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.utils.DeviceUtils;

import java.util.List;

/**
 * describe: 穿山甲竖版信息流广告
 */
public class CsjDrawFeedAd extends CsjBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        String adId = adInfoModel.parallelStrategy.adId;
        int drawFeedWidthPx = GlobalConstants.sAdConfig.getDrawFeedWidthPx();
        int drawFeedHeightPx = GlobalConstants.sAdConfig.getDrawFeedHeightPx();
        // Zero means not configured. For example, a configured width of 0 and height of 1920 px
        // gives the screen width and 1920 px, and both are then converted with px2dp.
        if (drawFeedWidthPx == 0) {
            drawFeedWidthPx = DeviceUtils.getScreenWidth();
        }
        if (drawFeedHeightPx == 0) {
            drawFeedHeightPx = DeviceUtils.getScreenHeight();
        }
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(DeviceUtils.px2dp(drawFeedWidthPx), DeviceUtils.px2dp(drawFeedHeightPx))
                .setAdCount(1);
        CsjCommonUtils.buildAdLoadSeqAndPrimeRit(builder, adInfoModel);
        AdSlot adSlot = builder.build();
        // Exceptions from creating the loader or starting the load are swallowed, so in that case
        // no load error is reported.
        try {
            TTAdSdk.getAdManager().createAdNative(ContextUtils.getContext())
                    .loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            onLoadError("" + code, msg);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // A null first element is treated the same as an empty list.
                            if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                                ErrorCode error = ErrorCode.AD_LOAD_EMPTY;
                                onLoadError(error.errorCode, error.errorMsg);
                                return;
                            }
                            TTNativeExpressAd ad = ads.get(0);
                            ad.setCanInterruptVideoPlay(true);
                            CsjDrawFeedAdEvent adEvent = new CsjDrawFeedAdEvent();
                            adEvent.setAdInfoModel(adInfoModel);
                            adInfoModel.adEvent = adEvent;
                            // The event object and the ad are stored before render, so the render
                            // callbacks can use the model.
                            adInfoModel.cacheObject = ad;
                            ad.setExpressInteractionListener(adEvent);
                            ad.render();
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showAd() {
        // Does nothing before an ad has loaded or when there is no current Activity. A chosen
        // dislike reason reports a close.
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) adInfoModel.cacheObject;
            Activity currentActivity = ActionUtils.getCurrentActivity();
            //Dislike的点击事件监听
            if (currentActivity != null) {
                ad.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        CsjDrawFeedAd.this.onAdClose();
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
     * Forwards clicks and exposures to the BaseAdEvent handlers. The render outcome decides
     * whether the load succeeds.
     */
    private class CsjDrawFeedAdEvent extends BaseAdEvent implements TTNativeExpressAd.ExpressAdInteractionListener {

        @Override
        public void onAdClicked(View view, int i) {
            onAdClick();
        }

        @Override
        public void onAdShow(View view, int i) {
            onAdShowExposure();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            CsjDrawFeedAd.this.onLoadError("" + code, msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The rendered view is stored directly on the model, without a wrapper.
            adInfoModel.view = view;
            CsjDrawFeedAd.this.onLoadSuccess();
        }
    }
}

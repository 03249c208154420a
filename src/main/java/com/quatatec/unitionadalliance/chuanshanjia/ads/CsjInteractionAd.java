/*
 * Loads one ByteDance interstitial express ad at a fixed 300x300 dp, renders it, and shows it as a
 * popup over the current Activity. requestAd caches the ad with a CsjInteractionAdEvent as adEvent
 * and listener, then calls render. onRenderSuccess reports load success without storing a view,
 * because showInteractionExpressAd displays the ad itself. When the ad is dismissed, the event
 * reports the close and then destroys the cached ad.
 */
package com.quatatec.unitionadalliance.chuanshanjia.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatec.unitionadalliance.chuanshanjia.CsjBaseAd;
import com.quatatec.unitionadalliance.chuanshanjia.utils.CsjCommonUtils;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.util.List;

/**
 * describe: 穿山甲插屏广告
 */
public class CsjInteractionAd extends CsjBaseAd {

    @Override
    public void requestAd() {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(adInfoModel.parallelStrategy.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(300, 300)
                .setImageAcceptedSize(640, 320);
        CsjCommonUtils.buildAdLoadSeqAndPrimeRit(builder, adInfoModel);
        AdSlot adSlot = builder.build();

        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = adManager.createAdNative(ContextUtils.getContext());
        // Unlike the banner, the load starts without checking for a current Activity.
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @MainThread
            @Override
            public void onError(int errorCode, String msg) {
                onLoadError("" + errorCode, msg);
            }

            @MainThread
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is reported as AD_LOAD_EMPTY; otherwise only the first ad
                // is used.
                if (ads == null || ads.size() == 0) {
                    ErrorCode error = ErrorCode.AD_LOAD_EMPTY;
                    onLoadError(error.errorCode, error.errorMsg);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                CsjInteractionAdEvent csjInteractionAdEvent = new CsjInteractionAdEvent();
                // Ad and event are stored before render so the render and dismiss callbacks can
                // reach them through the model.
                adInfoModel.cacheObject = ad;
                adInfoModel.adEvent = csjInteractionAdEvent;
                csjInteractionAdEvent.setAdInfoModel(adInfoModel);

                ad.setExpressInteractionListener(csjInteractionAdEvent);//设置广告交互监听回调
                ad.render();//调用render开始渲染广告
            }
        });

    }

    @Override
    public void showAd() {
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) adInfoModel.cacheObject;
            Activity currentActivity = ActionUtils.getCurrentActivity();
            // The popup is shown only over an Activity that is not finishing and has window focus.
            // Otherwise showAd returns without showing anything or reporting anything.
            if (currentActivity != null && !currentActivity.isFinishing() && currentActivity.hasWindowFocus()) {
                ad.showInteractionExpressAd(currentActivity);
            }
        }
    }

    private class CsjInteractionAdEvent extends BaseAdEvent implements TTNativeExpressAd.AdInteractionListener {

        /**
         * The close is reported before the cached ad is destroyed.
         */
        @Override
        public void onAdDismiss() {
            onAdClose();
            Object cacheObject = adInfoModel.cacheObject;
            if (cacheObject != null && cacheObject instanceof TTNativeExpressAd) {
                TTNativeExpressAd ad = (TTNativeExpressAd) cacheObject;
                TraceAdLogger.debug("穿山甲 插屏广告销毁");
                ad.destroy();
            }
        }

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
            CsjInteractionAd.this.onLoadError("" + code, msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // No view is stored, because the popup is shown by the SDK rather than placed into a
            // container.
            CsjInteractionAd.this.onLoadSuccess();
        }
    }
}

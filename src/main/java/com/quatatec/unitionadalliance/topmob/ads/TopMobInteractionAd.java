/*
 * Loads an interstitial through the Meishu SDK and shows it on the current activity. requestAd
 * creates an InteractionAdEvent bound to adInfoModel and starts the loader. On load, the event
 * caches the InterstitialAd in adInfoModel.cacheObject and reports success. showAd reads that
 * cached object, wires clicks to the base click hook and displays it. SDK error, exposure and
 * close callbacks map onto the base hooks.
 */
package com.quatatec.unitionadalliance.topmob.ads;

import android.app.Activity;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.quatatec.unitionadalliance.topmob.TopMobBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;

/**
 * 插屏广告
 */
public class TopMobInteractionAd extends TopMobBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        String adId = adInfoModel.parallelStrategy.adId;
        Activity currentActivity = ActionUtils.getCurrentActivity();
        // With no current activity nothing loads and no callback follows, so the request gets no
        // result.
        if (currentActivity != null) {
            InteractionAdEvent adEvent = new InteractionAdEvent();
            adEvent.setAdInfoModel(adInfoModel);
            InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(currentActivity, adId, adEvent);
            interstitialAdLoader.loadAd();
            adInfoModel.adEvent = adEvent;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // A failed or pending load leaves cacheObject unset, and the whole show step is then
        // skipped.
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof InterstitialAd) {
            InterstitialAd cacheObject = (InterstitialAd) adInfoModel.cacheObject;
            // The click listener is attached before showAd so that the first click is reported.
            cacheObject.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    onAdClick();
                }
            });
            Activity currentActivity = ActionUtils.getCurrentActivity();
            // The ad is shown only when the activity is alive and focused. Otherwise the call
            // returns silently, with no error or close reported, and the cached ad stays in
            // adInfoModel.
            if (currentActivity != null && !currentActivity.isFinishing() && currentActivity.hasWindowFocus())
                cacheObject.showAd(currentActivity);
        }
    }


    private class InteractionAdEvent extends BaseAdEvent implements InterstitialAdListener {

        @Override
        public void onAdLoaded(Object ad) {
            handleLoaded((InterstitialAd) ad);
        }

        /**
         * No view is stored, unlike the banner, because the SDK draws the interstitial itself when
         * showAd is called.
         */
        public void handleLoaded(InterstitialAd cacheObject) {
            adInfoModel.cacheObject = cacheObject;
            TopMobInteractionAd.this.onLoadSuccess();
        }

        @Override
        public void onAdError() {
            ErrorCode errorCode = ErrorCode.AD_TOP_MOB_LOAD_FAILED;
            TopMobInteractionAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {

        }

        @Override
        public void onAdExposure() {
            super.onAdShowExposure();
        }

        @Override
        public void onAdClosed() {
            onAdClose();
        }
    }
}

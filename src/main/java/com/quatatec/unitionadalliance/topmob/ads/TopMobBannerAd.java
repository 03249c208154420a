/*
 * Loads a banner through the Meishu SDK and relays its callbacks to the TopMobBaseAd hooks.
 * requestAd builds a BannerAdEvent tied to the shared adInfoModel and starts the loader with the
 * current activity. On load, the event stores the banner's view and ad object in adInfoModel and
 * reports success. showAd then reads that cached object back to attach a click listener, so it
 * only has an effect after a successful load.
 */
package com.quatatec.unitionadalliance.topmob.ads;

import android.app.Activity;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.quatatec.unitionadalliance.topmob.TopMobBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;

/**
 * Banner广告
 */
public class TopMobBannerAd extends TopMobBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();

        String adId = adInfoModel.parallelStrategy.adId;
        Activity currentActivity = ActionUtils.getCurrentActivity();
        // Without a current activity no loader is created, so neither a success nor an error
        // callback arrives for this request.
        if (currentActivity != null) {
            BannerAdEvent adEvent = new BannerAdEvent();
            adEvent.setAdInfoModel(adInfoModel);
            BannerAdLoader bannerAdLoader = new BannerAdLoader(currentActivity, adId, adEvent);
            bannerAdLoader.loadAd();

            adInfoModel.adEvent = adEvent;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // The check fails when no load has succeeded, and showAd then attaches nothing.
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof IBannerAd) {
            IBannerAd bannerAd = (IBannerAd) adInfoModel.cacheObject;
            bannerAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    onAdClick();
                }
            });
        }
    }

    /**
     * Runs as the SDK's listener and writes its results into the same adInfoModel that showAd
     * reads later.
     */
    private class BannerAdEvent extends BaseAdEvent implements BannerAdListener {

        @Override
        public void onAdLoaded(Object ad) {
            IBannerAd iBannerAd=(IBannerAd) ad;
            handleLoaded(iBannerAd);
        }

        public void handleLoaded(IBannerAd cacheObject) {
            // The banner view is published through adInfoModel.view, and showAd here never adds it
            // to a layout.
            adInfoModel.view = cacheObject.getAdView();
            adInfoModel.cacheObject = cacheObject;
            TopMobBannerAd.this.onLoadSuccess();
        }

        @Override
        public void onAdError() {
            ErrorCode errorCode = ErrorCode.AD_TOP_MOB_LOAD_FAILED;
            TopMobBannerAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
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

/*
 * Loads and plays a rewarded video through the Meishu SDK. requestAd starts a RewardVideoLoader
 * whose listener is a RewardVideoAdEvent bound to adInfoModel. On load, the event caches the
 * RewardVideoAd in adInfoModel.cacheObject and reports success. showAd later takes that object,
 * hooks clicks and starts playback. The SDK's reward callback is reported as video completion, and
 * its exposure and close callbacks map to the matching base hooks.
 */
package com.quatatec.unitionadalliance.topmob.ads;

import android.app.Activity;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.quatatec.unitionadalliance.topmob.TopMobBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

/**
 * 激励视频
 */
public class TopMobRewardVideoAd extends TopMobBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        String adId = adInfoModel.parallelStrategy.adId;
        Activity currentActivity = ActionUtils.getCurrentActivity();
        // When there is no current activity no loader starts, so this request ends with no success
        // or error.
        if (currentActivity != null) {
            RewardVideoAdEvent adEvent = new RewardVideoAdEvent();
            adEvent.setAdInfoModel(adInfoModel);
            RewardVideoLoader rewardVideoLoader = new RewardVideoLoader(currentActivity, adId, adEvent);
            rewardVideoLoader.loadAd();

            adInfoModel.adEvent = adEvent;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // showAd does nothing unless a RewardVideoAd has been cached by a successful load.
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof RewardVideoAd) {
            RewardVideoAd cacheObject = (RewardVideoAd) adInfoModel.cacheObject;
            cacheObject.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    onAdClick();
                }
            });
            // Unlike the interstitial, playback starts with no activity or focus check.
            cacheObject.showAd();
        }
    }

    private class RewardVideoAdEvent extends BaseAdEvent implements RewardVideoAdListener {

        @Override
        public void onAdLoaded(Object ad) {
            handleLoaded((RewardVideoAd) ad);
        }

        @Override
        public void onVideoCached() {
            // Caching only produces a log entry; load success has already been reported in
            // onAdLoaded.
            TraceAdLogger.debug("TopMob激励视频缓冲完毕", adInfoModel);
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {
        }

        @Override
        public void onReward() {
            // The reward signal is what the base class receives as video completion, so any reward
            // logic in the base depends on this mapping.
            onAdVideoComplete();
        }

        public void handleLoaded(RewardVideoAd cacheObject) {
            adInfoModel.cacheObject = cacheObject;
            TopMobRewardVideoAd.this.onLoadSuccess();
        }

        @Override
        public void onAdError() {
            ErrorCode errorCode = ErrorCode.AD_TOP_MOB_LOAD_FAILED;
            TopMobRewardVideoAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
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

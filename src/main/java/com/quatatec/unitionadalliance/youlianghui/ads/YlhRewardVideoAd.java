/*
 * Loads and shows a rewarded video from the ad SDK. requestAd creates the ad with a listener bound
 * to adInfoModel, starts loading and stores the ad and listener in the model. showAd takes the ad
 * from the model and shows it on the current activity. The listener reports load success on
 * onADLoad, exposure on onADExpose, and completion once, through a flag shared by onReward and
 * onVideoComplete. It also forwards click, close and errors to the base ad.
 */
package com.quatatec.unitionadalliance.youlianghui.ads;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.quatatec.unitionadalliance.youlianghui.YlhBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

public class YlhRewardVideoAd extends YlhBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        Activity activity = ActionUtils.getCurrentActivity();
        String posId = adInfoModel.parallelStrategy.adId;
        if (activity != null) {
            RewardVideoAdListener2 listener2 = new RewardVideoAdListener2();
            listener2.setAdInfoModel(adInfoModel);
            RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, posId, listener2);
            rewardVideoAD.loadAD();
            adInfoModel.cacheObject = rewardVideoAD;
            adInfoModel.adEvent = listener2;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        if (adInfoModel != null && adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof RewardVideoAD) {
            RewardVideoAD rewardVideoAD = (RewardVideoAD) adInfoModel.cacheObject;
            Activity activity = ActionUtils.getCurrentActivity();
            // Only a null activity is skipped; unlike the interstitials, a finishing activity is
            // not checked.
            if (activity != null) {
                rewardVideoAD.showAD(activity);
            }
        }
    }

    private class RewardVideoAdListener2 extends BaseAdEvent implements RewardVideoADListener {

        /**
         * Shared by onReward and onVideoComplete: if onVideoComplete fires and then onReward,
         * onAdVideoComplete runs only once.
         */
        volatile boolean rewarded = false;

        @Override
        public void onADLoad() {
            // Success is reported when the ad loads, before onVideoCached, which only logs.
            YlhRewardVideoAd.this.onLoadSuccess();
        }

        @Override
        public void onVideoCached() {
            TraceAdLogger.debug("优量汇激励视频缓冲完毕",adInfoModel);
        }

        /**
         * Exposure is taken from onADExpose, so onADShow does nothing.
         */
        @Override
        public void onADShow() {

        }

        @Override
        public void onADExpose() {
            onAdShowExposure();
        }

        @Override
        public void onReward() {
            if (!rewarded) {
                onAdVideoComplete();
                rewarded = true;
            }
        }

        @Override
        public void onADClick() {
            onAdClick();
        }

        @Override
        public void onVideoComplete() {
            if (!rewarded) {
                onAdVideoComplete();
                rewarded = true;
            }
        }

        @Override
        public void onADClose() {
            onAdClose();
        }

        @Override
        public void onError(AdError adError) {
            // Every error arriving here is reported as a load error, whatever stage it comes from.
            YlhRewardVideoAd.this.onLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
        }
    }

}

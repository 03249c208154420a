/*
 * Loads and shows a full-screen video interstitial from the ad SDK. requestAd creates the
 * interstitial with a listener tied to adInfoModel, sets its video options, starts the full-screen
 * load and stores the ad and listener in the model. showAd later takes the ad from the model and
 * shows it on whatever activity is current at that moment. The listener forwards load result,
 * exposure, click and close to the base ad without deduplication, so each callback is reported
 * every time it arrives.
 */
package com.quatatec.unitionadalliance.youlianghui.ads;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.quatatec.unitionadalliance.youlianghui.YlhBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.utils.ActionUtils;

public class YlhFullScreenVideoAd extends YlhBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        // Without a current activity, no ad is created, so showAd later finds nothing to show.
        Activity activity = ActionUtils.getCurrentActivity();
        String posId = adInfoModel.parallelStrategy.adId;
        if (activity != null) {
            FullScreenVideoAdListener listener = new FullScreenVideoAdListener();
            listener.setAdInfoModel(adInfoModel);
            UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, posId, listener);
            //设置视频有关参数
            iad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(false)
                    .setAutoPlayPolicy(1)
                    .build());
            // The full-screen load is paired with showFullScreenAD in showAd.
            iad.loadFullScreenAD();

            adInfoModel.cacheObject = iad;
            adInfoModel.adEvent = listener;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // This does nothing if requestAd stored no interstitial.
        if (adInfoModel != null && adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof UnifiedInterstitialAD) {
            UnifiedInterstitialAD iad = (UnifiedInterstitialAD) adInfoModel.cacheObject;
            // The activity is looked up again at show time, so it can differ from the one used for
            // loading; a finishing activity is skipped.
            Activity activity = ActionUtils.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                iad.showFullScreenAD(activity);
            }
        }
    }

    private class FullScreenVideoAdListener extends BaseAdEvent implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            // Success is reported on receipt; onVideoCached does nothing, so this does not wait
            // for the video.
            YlhFullScreenVideoAd.this.onLoadSuccess();
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            // The numeric code becomes a string, for example 5 becomes "5".
            YlhFullScreenVideoAd.this.onLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onADExposure() {
            onAdShowExposure();
        }

        @Override
        public void onADClicked() {
            onAdClick();
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADClosed() {
            onAdClose();
        }

        @Override
        public void onADLeftApplication() {

        }
    }

}

/*
 * Loads and shows a regular interstitial from the ad SDK. requestAd creates it with a listener
 * bound to adInfoModel, starts loading and stores the ad and listener in the model. showAd takes
 * the ad from the model and shows it only on a current activity that is not finishing and has
 * window focus. The listener forwards load result, exposure, click and close to the base ad, and
 * after a close it destroys the interstitial held in the model.
 */
package com.quatatec.unitionadalliance.youlianghui.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.quatatec.unitionadalliance.youlianghui.YlhBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

public class YlhInteractionAd extends YlhBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        Activity activity = ActionUtils.getCurrentActivity();
        String posId = adInfoModel.parallelStrategy.adId;
        if (activity != null) {
            InteractionAdListener listener = new InteractionAdListener();
            listener.setAdInfoModel(adInfoModel);
            UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, posId, listener);
            // Uses the plain load, which pairs with show in showAd.
            iad.loadAD();

            adInfoModel.cacheObject = iad;
            adInfoModel.adEvent = listener;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        if (adInfoModel != null && adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof UnifiedInterstitialAD) {
            UnifiedInterstitialAD iad = (UnifiedInterstitialAD) adInfoModel.cacheObject;
            Activity activity = ActionUtils.getCurrentActivity();
            // If the activity lacks window focus, for example while another window covers it,
            // nothing is shown and this method does not retry.
            if (activity != null && !activity.isFinishing() && activity.hasWindowFocus()) {
                iad.show(activity);
            }
        }
    }

    private class InteractionAdListener extends BaseAdEvent implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            // Success is reported on receipt; onVideoCached is ignored.
            YlhInteractionAd.this.onLoadSuccess();
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            YlhInteractionAd.this.onLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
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
        public void onADClosed() {
            // Close is reported to the base ad first, and only then is the interstitial held in
            // the model destroyed.
            onAdClose();
            if (adInfoModel != null && adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof UnifiedInterstitialAD) {
                UnifiedInterstitialAD iad = (UnifiedInterstitialAD) adInfoModel.cacheObject;
                TraceAdLogger.debug("优量汇 插屏资源销毁",adInfoModel);
                iad.destroy();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {

        }
    }
}

/*
 * Loads one banner from the ad SDK for the current activity and hands it to the shared base ad
 * flow as a wrapped view. requestAd builds the banner with a listener bound to the same
 * adInfoModel, starts loading, and stores both in that model. The listener reports load success or
 * failure, exposure, click and close back through the base ad. On receipt the banner is wrapped in
 * an AllianceTemporaryView whose destroy callback frees the banner held in the model, so the
 * view's window lifecycle drives the banner's teardown. showAd only defers to the base class, and
 * the banner is reached through adInfoModel.view.
 */
package com.quatatec.unitionadalliance.youlianghui.ads;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.quatatec.unitionadalliance.youlianghui.YlhBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.impl.SimpleWindowViewListener;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.widget.AllianceTemporaryView;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

public class YlhBannerAd extends YlhBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        // With no current activity, nothing is built or stored, so this listener never reports
        // anything for the request.
        Activity activity = ActionUtils.getCurrentActivity();
        String posId = adInfoModel.parallelStrategy.adId;
        if (activity != null) {
            // The listener shares adInfoModel with this ad, so onADReceive finds the banner
            // through adInfoModel.cacheObject, which is assigned right after loading starts.
            BannerAdListener2 listener2 = new BannerAdListener2();
            listener2.setAdInfoModel(adInfoModel);
            UnifiedBannerView banner = new UnifiedBannerView(activity, posId, listener2);
            banner.setRefresh(0);
            banner.loadAD();

            // Both the listener and the wrapped view's destroy callback reach the banner only
            // through this field.
            adInfoModel.cacheObject = banner;
            adInfoModel.adEvent = listener2;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
    }

    private class BannerAdListener2 extends BaseAdEvent implements UnifiedBannerADListener {

        /**
         * These flags make each guarded callback take effect once per listener; for example, a
         * second onNoAD does not call onLoadError again.
         */
        private boolean received = false;
        private boolean exposed = false;
        private boolean errorReported = false;

        @Override
        public void onNoAD(AdError adError) {
            if (!errorReported) {
                YlhBannerAd.this.onLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
                errorReported = true;
            }
        }

        @Override
        public void onADReceive() {
            if (!received) {
                // If the model or its banner is missing, nothing is reported, but received still
                // becomes true, so later onADReceive calls are ignored as well.
                if (adInfoModel != null && adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof UnifiedBannerView) {
                    TraceAdLogger.debug("优量汇   Banner onADReceive");
                    UnifiedBannerView banner = (UnifiedBannerView) adInfoModel.cacheObject;

                    AllianceTemporaryView temporaryView = new AllianceTemporaryView(ContextUtils.getContext(), banner);
                    temporaryView.setOnWindowListener(new SimpleWindowViewListener() {
                        @Override
                        public void onDestroy() {
                            super.onDestroy();
                            try {
                                TraceAdLogger.debug("优量汇 横幅广告销毁");
                                // The banner is read from the model when the view is destroyed,
                                // not taken from the one captured above, and any exception is
                                // swallowed so it does not escape the window callback.
                                if (BannerAdListener2.this.adInfoModel.cacheObject != null && BannerAdListener2.this.adInfoModel.cacheObject instanceof UnifiedBannerView) {
                                    UnifiedBannerView banner = (UnifiedBannerView) BannerAdListener2.this.adInfoModel.cacheObject;
                                    banner.destroy();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    // The model already holds the wrapped view when onLoadSuccess runs.
                    adInfoModel.view = temporaryView;
                    YlhBannerAd.this.onLoadSuccess();
                }
                received = true;
            }
        }

        @Override
        public void onADExposure() {
            if (!exposed) {
                // Only the first exposure is reported.
                onAdShowExposure();
                exposed = true;
            }
        }

        @Override
        public void onADClosed() {
            // Close and click are not guarded, so each one the SDK sends is forwarded.
            onAdClose();
        }

        @Override
        public void onADLeftApplication() {

        }


        @Override
        public void onADClicked() {
            onAdClick();
        }

        @Override
        public void onADCloseOverlay() {

        }

        @Override
        public void onADOpenOverlay() {

        }
    }

}

/*
 * Loads one template native ad from the ad SDK, renders it, and exposes the rendered view to the
 * base ad flow. Unlike the other formats here, requestAd stores only the listener: the ad view
 * reaches adInfoModel.cacheObject in onADLoaded, and success is reported only from
 * onRenderSuccess. There the view is wrapped in an AllianceTemporaryView whose destroy callback
 * destroys the view held in the model. A missing ad, an empty result and a failed render each end
 * in onLoadError, using the SDK's code or an ErrorCode entry. No showAd override exists, so
 * showing goes through the base class and adInfoModel.view.
 */
package com.quatatec.unitionadalliance.youlianghui.ads;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.quatatec.unitionadalliance.youlianghui.YlhBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.impl.SimpleWindowViewListener;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.widget.AllianceTemporaryView;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.util.List;

public class YlhNativeTemplateAd extends YlhBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        Activity activity = ActionUtils.getCurrentActivity();
        String posId = adInfoModel.parallelStrategy.adId;
        // Without a current activity, nothing is loaded and the listener is not stored.
        if (activity != null) {
            NativeTemplateAdListener listener = new NativeTemplateAdListener();
            listener.setAdInfoModel(adInfoModel);
            ADSize size = new ADSize(-1, -2);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity,size, posId, listener);

            // Video autoplays muted here, unlike the full-screen interstitial, which sets muted to
            // false.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true).build());
            nativeExpressAD.setMaxVideoDuration(30);  //视频最大显示时长
            nativeExpressAD.setVideoPlayPolicy(1); //设置视频播放策略
            // Only one ad is requested, and onADLoaded uses just the first list entry.
            nativeExpressAD.loadAD(1);

            // cacheObject is left untouched here; it is set once an ad view arrives in onADLoaded.
            adInfoModel.adEvent = listener;
        }
    }

    private class NativeTemplateAdListener extends BaseAdEvent implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null list, an empty list or a null first entry all report AD_LOAD_EMPTY, and
            // nothing is rendered.
            if (list == null || list.size() == 0 || list.get(0) == null) {
                YlhNativeTemplateAd.this.onLoadError(ErrorCode.AD_LOAD_EMPTY.errorCode, ErrorCode.AD_LOAD_EMPTY.errorMsg);
                return;
            }
            NativeExpressADView nativeExpressADView = list.get(0);
            // The render result comes back through onRenderSuccess or onRenderFail; the view is
            // stored in the model right after the render call.
            nativeExpressADView.render();
            adInfoModel.cacheObject = nativeExpressADView;
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // On render failure the view stays in cacheObject, and the failure is reported with
            // the AD_RENDER_FAILED code and message.
            YlhNativeTemplateAd.this.onLoadError(ErrorCode.AD_RENDER_FAILED.errorCode, ErrorCode.AD_RENDER_FAILED.errorMsg);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // Wraps the view that the SDK passes in, not the one read from the model.
            AllianceTemporaryView temporaryView = new AllianceTemporaryView(ContextUtils.getContext(), nativeExpressADView);

            temporaryView.setOnWindowListener(new SimpleWindowViewListener() {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    try {
                        TraceAdLogger.debug("优量汇 模板广告销毁");
                        // The view is read from the model at destroy time; any exception is
                        // printed rather than rethrown.
                        if (NativeTemplateAdListener.this.adInfoModel != null && NativeTemplateAdListener.this.adInfoModel.cacheObject != null && NativeTemplateAdListener.this.adInfoModel.cacheObject instanceof NativeExpressADView) {
                            NativeExpressADView expressADView = (NativeExpressADView) NativeTemplateAdListener.this.adInfoModel.cacheObject;
                            expressADView.destroy();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // onLoadSuccess is still called below even when the model is null and no view could be
            // stored.
            if (adInfoModel != null) {
                adInfoModel.view = temporaryView;
            }
            YlhNativeTemplateAd.this.onLoadSuccess();
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            onAdShowExposure();
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            onAdClick();
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            onAdClose();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK's numeric error code is passed on as a string.
            YlhNativeTemplateAd.this.onLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
        }
    }

}

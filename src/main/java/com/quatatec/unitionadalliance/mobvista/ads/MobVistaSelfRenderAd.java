/*
 * Loads one native video ad through MtgNativeHandler and turns its first Campaign into display
 * material on the shared adInfoModel. The model carries the state between steps: extraCacheObject
 * holds the handler, cacheObject the campaign, videoView the MTGMediaView and adEvent the load
 * listener. requestAd must therefore run first; showAd then passes the model to an AdNativeService
 * looked up through ARouter. That service's click-view callback lets the model bind the rendered
 * container, and bindAdToView attaches the campaign to the media view and registers the views with
 * the handler. onDestroy releases the handler and the media view.
 */
package com.quatatec.unitionadalliance.mobvista.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.quatatec.unitionadalliance.mobvista.MobVistaBaseAd;
import com.quatatec.unitionadalliance.mobvista.R;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.impl.SimpleAdCallback;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdPatternType;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.provider.AdNativeService;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobVistaSelfRenderAd extends MobVistaBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        adInfoModel.setAdapter(this);
        // Properties are keyed by the ad unit id from the model's parallel strategy.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties("", adInfoModel.parallelStrategy.adId);
        properties.put("videoSupport", true);
        // Only one ad is requested, and onAdLoaded reads only the first campaign anyway.
        properties.put("ad_num", 1);
        // 创建Native(原生广告)请求管理器
        MtgNativeHandler mtgNativeHandler = new MtgNativeHandler(properties, ContextUtils.getContext());
        // The same listener is stored as the model's adEvent, so a click on the video in
        // bindAdToView is reported through this listener's events.
        CampaignAdListener campaignAdListener = new CampaignAdListener();
        campaignAdListener.setAdInfoModel(adInfoModel);
        mtgNativeHandler.setAdListener(campaignAdListener);
        adInfoModel.adEvent = campaignAdListener;
        // 记录请求对象
        adInfoModel.extraCacheObject = mtgNativeHandler;
        mtgNativeHandler.load();
    }

    /**
     * Called only from onAdLoaded, after cacheObject is set and before onLoadSuccess, so the model
     * is complete when success is reported.
     */
    private void setMaterielToAdInfoModel(Campaign campaign) {
        Context context = ContextUtils.getContext();
        // 构建原生广告对象
        adInfoModel.adPatternType = AdPatternType.VIDEO_TYPE;
        MTGMediaView mediaView = new MTGMediaView(context);
        mediaView.setProgressVisibility(true);
        mediaView.setSoundIndicatorVisibility(true);
        mediaView.setVideoSoundOnOff(false);// 默认静音
        mediaView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        adInfoModel.videoView = mediaView;
        String videoPicUrl = campaign.getIconUrl();
        List<String> lists = new ArrayList<>();
        // The material size is fixed at 160 by 90 and is not read from the campaign.
        adInfoModel.materialWidth = 160;
        adInfoModel.materialHeight = 90;
        TraceAdLogger.debug("MobVista物料宽高:   宽 ： " + adInfoModel.materialWidth + "高 : " + adInfoModel.materialHeight);
        // The campaign image is preferred, with the icon URL as fallback; for example, an empty
        // image URL makes videoPic equal the icon URL.
        String videoPic = !TextUtils.isEmpty(campaign.getImageUrl()) ? campaign.getImageUrl() : videoPicUrl;
        // The same URL is added three times, so imageUrlList always has three entries.
        lists.add(videoPic);
        lists.add(videoPic);
        lists.add(videoPic);
        adInfoModel.imageUrlList = lists;
        adInfoModel.imageUrl = videoPic;
        adInfoModel.leagueLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.midas_mobvista_league_logo);
        // Title and description are overwritten only when the campaign gives non-empty text, so
        // any earlier values are kept otherwise.
        if (!TextUtils.isEmpty(campaign.getAppName())) {
            adInfoModel.title = campaign.getAppName();
        }
        if (!TextUtils.isEmpty(campaign.getAppDesc())) {
            adInfoModel.description = campaign.getAppDesc();
        }
        adInfoModel.isDownloadType = true;
        // When the icon URL is empty, the chosen image URL is used as the icon instead.
        adInfoModel.iconUrl = TextUtils.isEmpty(videoPicUrl) ? adInfoModel.imageUrl : videoPicUrl;
        String callToActionText = campaign.getAdCall();
        // A default button label is used when the campaign has no call-to-action text.
        adInfoModel.buttonText = TextUtils.isEmpty(callToActionText) ? "立即下载" : callToActionText;
        adInfoModel.adUnion = adInfoModel.parallelStrategy.adUnion;
    }

    @Override
    public void showAd() {
        super.showAd();
        AdNativeService adNativeService = ARouter.getInstance().navigation(AdNativeService.class);
        Activity activity = ActionUtils.getCurrentActivity();
        // Returns silently, with no callback, when the service is missing or no live activity is
        // available.
        if (adNativeService == null || activity == null || activity.isFinishing()) {
            return;
        }
        // initView runs before bindView.
        adNativeService.initView(activity);
        SimpleAdCallback simpleAdCallback = new SimpleAdCallback() {

            @Override
            public void onClickView(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                super.onClickView(view, clickViews, layoutParams);
                if (adInfoModel != null) {
                    // Hands the rendered container and its clickable views to the model for
                    // binding.
                    adInfoModel.bindAdToView((ViewGroup) view, clickViews);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (adInfoModel != null) {
                    // Destroying the rendered view also tears down the model.
                    adInfoModel.onDestroy();
                }
            }
        };
        // Passes the model and the business callback to the callback.
        simpleAdCallback.setExtraInfo(adInfoModel, adBusinessCallback);
        adNativeService.bindView(adInfoModel, simpleAdCallback);
    }

    @Override
    public void bindAdToView(AdInfoModel model, ViewGroup adContainer, List<View> clickViews) {
        if (model != null) {
            View itemView = model.videoView;
            Object cacheObject = model.cacheObject;
            Object extraCacheObject = model.extraCacheObject;
            // All three objects must be present with the expected types; otherwise binding does
            // nothing, for example when loading failed and cacheObject was never set.
            if (itemView != null && cacheObject != null && extraCacheObject != null && itemView instanceof MTGMediaView && cacheObject instanceof Campaign && extraCacheObject instanceof MtgNativeHandler) {
                MTGMediaView mediaView = (MTGMediaView) itemView;
                Campaign campaign = (Campaign) cacheObject;
                MtgNativeHandler mtgNativeHandler = (MtgNativeHandler) extraCacheObject;
                mediaView.setNativeAd(campaign);
                mediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoAdClicked(Campaign campaign) {
                        // A click inside the video is reported through the model's adEvent.
                        if (model.adEvent != null) {
                            model.adEvent.onAdClick();
                        }
                    }

                    @Override
                    public void onStartRedirection(Campaign campaign, String s) {

                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String s) {

                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String s) {

                    }

                    @Override
                    public void onEnterFullscreen() {

                    }

                    @Override
                    public void onExitFullscreen() {

                    }
                });
                // 效果跟踪
                mtgNativeHandler.registerView(adContainer, clickViews, campaign);
            }
        }
    }


    @Override
    public void onDestroy(AdInfoModel model) {
        // Any exception is printed and swallowed; the log line runs only when no exception occurs.
        try {
            if (model != null) {
                View itemView = model.videoView;
                Object extraCacheObject = model.extraCacheObject;
                // Handler and view are released only when both have the expected types.
                if (itemView != null && extraCacheObject != null && itemView instanceof MTGMediaView && extraCacheObject instanceof MtgNativeHandler) {
                    MTGMediaView mediaView = (MTGMediaView) itemView;
                    MtgNativeHandler mtgNativeHandler = (MtgNativeHandler) extraCacheObject;
                    mtgNativeHandler.release();
                    mediaView.destory();
                }
            }
            TraceAdLogger.debug("MobVista 资源回收");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges the SDK's native callbacks to the adapter's load results and to the BaseAdEvent
     * click and exposure events.
     */
    private class CampaignAdListener extends BaseAdEvent implements NativeListener.NativeAdListener {


        @Override
        public void onAdLoaded(List<Campaign> campaigns, int i) {
            // A null list, an empty list or a null first element is reported as AD_LOAD_EMPTY.
            if (campaigns == null || campaigns.size() == 0 || campaigns.get(0) == null) {
                ErrorCode code = ErrorCode.AD_LOAD_EMPTY;
                MobVistaSelfRenderAd.this.onLoadError(code.errorCode, code.errorMsg);
                return;
            }
            // Only the first campaign is used, and the count argument is ignored.
            Campaign campaign = campaigns.get(0);
            adInfoModel.cacheObject = campaign;
            MobVistaSelfRenderAd.this.setMaterielToAdInfoModel(campaign);
            MobVistaSelfRenderAd.this.onLoadSuccess();
        }

        @Override
        public void onAdLoadError(String s) {
            // The SDK's error text is passed through with a fixed error code.
            MobVistaSelfRenderAd.this.onLoadError(ErrorCode.AD_MGT_LOAD_FAILED.errorCode, s);
        }

        @Override
        public void onAdClick(Campaign campaign) {

            // The no-argument onAdClick is inherited from BaseAdEvent.
            onAdClick();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {

        }

        @Override
        public void onLoggingImpression(int i) {

            // An SDK impression is reported as an exposure.
            onAdShowExposure();
        }

    }

}

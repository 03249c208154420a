/*
 * Loads one native ad through the Meishu recycler loader and maps its materials into adInfoModel,
 * so a shared native view service can render it. requestAd registers this class as the model's
 * adapter, stores the event and the loader on the model and starts loading. On load,
 * SelfRenderAdEvent drops the result if the request has timed out. Otherwise it copies images,
 * texts, sizes and the pattern type into the model, caches the ad and reports success. showAd asks
 * the ARouter-provided AdNativeService to build the view. Its callbacks call
 * adInfoModel.bindAdToView and adInfoModel.onDestroy. This class's bindAdToView attaches SDK click
 * and video listeners, and its onDestroy releases the ad and the loader.
 */
package com.quatatec.unitionadalliance.topmob.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.quatatec.unitionadalliance.topmob.R;
import com.quatatec.unitionadalliance.topmob.TopMobBaseAd;
import com.quatatec.unitionadbase.impl.SimpleAdCallback;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdPatternType;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.provider.AdNativeService;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自渲染广告
 */
public class TopMobSelfRenderAd extends TopMobBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();

        // The model keeps this instance as its adapter, which holds the bindAdToView and onDestroy
        // overrides below.
        adInfoModel.setAdapter(this);

        String adId = adInfoModel.parallelStrategy.adId;
        Activity currentActivity = ActionUtils.getCurrentActivity();
        if (currentActivity != null) {
            SelfRenderAdEvent adEvent = new SelfRenderAdEvent();
            adEvent.setAdInfoModel(adInfoModel);
            // Here adEvent is stored before loading starts, so the click forwarding in
            // bindAdToView can find it.
            adInfoModel.adEvent = adEvent;

            RecyclerAdLoader recyclerAdLoader = new RecyclerAdLoader(currentActivity, adId, 1, adEvent, true);
            recyclerAdLoader.loadAd();

            // The loader is kept on the model so that onDestroy can release it along with the
            // loaded ad data.
            adInfoModel.extraCacheObject = recyclerAdLoader;
        }
    }

    @Override
    public void showAd() {
        super.showAd();

        AdNativeService nativeService = ARouter.getInstance().navigation(AdNativeService.class);
        Activity currentActivity = ActionUtils.getCurrentActivity();
        // Rendering needs both the native service and a live activity; if either is missing,
        // showAd returns without showing or reporting anything.
        if (nativeService != null && currentActivity != null
                && !currentActivity.isFinishing()) {
            nativeService.initView(currentActivity);
            SimpleAdCallback adCallback = new SimpleAdCallback() {
                @Override
                public void onClickView(View view, List<View> clickViews, FrameLayout.LayoutParams rootLayoutParams) {
                    super.onClickView(view, clickViews, rootLayoutParams);
                    if (adInfoModel != null) {
                        // When the service reports the root view and its clickable children, they
                        // are bound to the SDK ad through the model, which leads to bindAdToView.
                        adInfoModel.bindAdToView((ViewGroup) view, clickViews);
                    }
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    if (adInfoModel != null) {
                        // Tearing down the rendered view also releases the SDK objects through the
                        // model.
                        adInfoModel.onDestroy();
                    }
                }
            };
            adCallback.setExtraInfo(adInfoModel, adBusinessCallback);
            nativeService.bindView(adInfoModel, adCallback);
        }
    }

    /**
     * Copies the first loaded ad's materials into adInfoModel. The image and icon fill in for each
     * other when one is empty.
     */
    private void setMaterielToAdInfoModel(RecyclerAdData nativeAd) {
        Context context = ContextUtils.getContext();
        List<String> imgList = new ArrayList<>();
        // getImgUrls is dereferenced without a null check, so an empty array is the only no-images
        // case handled here.
        if (nativeAd.getImgUrls().length > 0) {
            imgList.addAll(Arrays.asList(nativeAd.getImgUrls()));
        }

        if (imgList.size() > 0) {
            adInfoModel.imageUrl = imgList.get(0);
        }
        String iconUrl = nativeAd.getIconUrl();
        // Fallback example: icon empty and images [a] gives iconUrl a. No images and icon i gives
        // imageUrl i and iconUrl i.
        adInfoModel.iconUrl = TextUtils.isEmpty(iconUrl) ? adInfoModel.imageUrl : iconUrl;
        if (TextUtils.isEmpty(adInfoModel.imageUrl)) {
            adInfoModel.imageUrl = iconUrl;
        }

        int adPatternType = nativeAd.getAdPatternType();
        AdPatternType type;
        // Pattern code 2 maps to VIDEO_TYPE and code 11 to SMALL_IMG_TYPE. Any other code maps to
        // BIG_IMG_TYPE.
        switch (adPatternType) {
            case 2:
                type = AdPatternType.VIDEO_TYPE;
                // The video pattern is the only one that gets a videoView, and bindAdToView binds
                // media only when this view exists.
                adInfoModel.videoView = new FrameLayout(ContextUtils.getContext());
                break;
            case 11:
                type = AdPatternType.SMALL_IMG_TYPE;
                break;
            default:
                type = AdPatternType.BIG_IMG_TYPE;
        }

        adInfoModel.leagueLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.midas_topmob_league_logo);
        adInfoModel.materialWidth = nativeAd.getWidth();
        adInfoModel.materialHeight = nativeAd.getHeight();
        TraceAdLogger.debug("TopMob物料宽高:   宽 ： " + adInfoModel.materialWidth + "高 : " + adInfoModel.materialHeight);
        adInfoModel.adPatternType = type;
        adInfoModel.imageUrlList = imgList;
        if (!TextUtils.isEmpty(nativeAd.getTitle()))
            adInfoModel.title = nativeAd.getTitle();
        if (!TextUtils.isEmpty(nativeAd.getDesc()))
            adInfoModel.description = nativeAd.getDesc();
        // Interaction type 1 counts as a download ad and picks the download button text; any other
        // value picks the details text.
        adInfoModel.isDownloadType = nativeAd.getInteractionType() == 1;
        adInfoModel.buttonText = adInfoModel.isDownloadType ? "立即下载" : "查看详情";
        adInfoModel.adUnion = adInfoModel.parallelStrategy.adUnion;
        // imgList is the same object stored in imageUrlList above, so this padding changes the
        // model's list to at least three entries. For example, [a] becomes [a,a,a], [a,b] becomes
        // [a,b,b], and an empty list becomes three copies of imageUrl.
        if (imgList.size() > 0) {
            if (imgList.size() == 1) {
                String url = imgList.get(0);
                imgList.add(url);
                imgList.add(url);
            }
            if (imgList.size() == 2) {
                imgList.add(imgList.get(1));
            }
        } else {
            imgList.add(adInfoModel.imageUrl);
            imgList.add(adInfoModel.imageUrl);
            imgList.add(adInfoModel.imageUrl);
        }
    }

    @Override
    public void bindAdToView(AdInfoModel adInfoModel, ViewGroup containerView, List<View> clickViews) {
        // Binding happens only when the cached object is a RecyclerAdData, meaning a load has
        // succeeded.
        if (adInfoModel != null && adInfoModel.cacheObject instanceof RecyclerAdData) {
            RecyclerAdData cacheObject = (RecyclerAdData) adInfoModel.cacheObject;
            RecylcerAdInteractionListener listener = new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // Clicks go through the event stored on the model. The null check covers a
                    // model whose request never created an event.
                    if(adInfoModel.adEvent!=null){
                        adInfoModel.adEvent.onAdClick();
                    }
                }
            };
            // The container's own context is used for binding, not the current activity.
            cacheObject.bindAdToView(containerView.getContext(), containerView, clickViews, listener);

            if (adInfoModel.videoView != null) {
                // The media listener's callbacks are all empty, so video state changes are not
                // reported to the base class.
                cacheObject.bindMediaView((ViewGroup) adInfoModel.videoView, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }
                });
            }
        }
    }

    @Override
    public void onDestroy(AdInfoModel adInfoModel) {
        // The ad data and the loader are released on their own terms, so a load that failed still
        // frees the loader.
        if (adInfoModel != null && adInfoModel.cacheObject instanceof RecyclerAdData) {
            RecyclerAdData cacheObject = (RecyclerAdData) adInfoModel.cacheObject;
            cacheObject.destroy();
        }

        if (adInfoModel != null && adInfoModel.extraCacheObject instanceof RecyclerAdLoader) {
            RecyclerAdLoader extraCacheObject = (RecyclerAdLoader) adInfoModel.extraCacheObject;
            extraCacheObject.destroy();
        }
    }

    private class SelfRenderAdEvent extends SimpleAdCallback implements RecyclerAdListener {

        @Override
        public void onAdLoaded(Object ad) {
            // The recycler loader delivers a list, and this cast assumes every element is a
            // RecyclerAdData.
            handleLoaded((List<RecyclerAdData>) ad);
        }

        public void handleLoaded(List<RecyclerAdData> recyclerAdDataList) {
            // A null list, an empty list or a null first entry each count as an empty load, not an
            // SDK failure.
            if (recyclerAdDataList == null || recyclerAdDataList.size() == 0 || recyclerAdDataList.get(0) == null) {
                ErrorCode errorCode = ErrorCode.AD_LOAD_EMPTY;
                TopMobSelfRenderAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
            } else {

                // After a timeout every returned ad is destroyed, and neither success nor error is
                // reported a second time.
                if (TopMobSelfRenderAd.this.isTimeOut()) {
                    if (recyclerAdDataList.size() > 0) {
                        for (RecyclerAdData recyclerAdData : recyclerAdDataList) {
                            if (recyclerAdData != null) {
                                recyclerAdData.destroy();
                            }
                        }
                    }
                    return;
                }

                RecyclerAdData cacheObject = recyclerAdDataList.get(0);

                // Materials are mapped before cacheObject is set and before success is reported,
                // so success listeners see a complete model.
                TopMobSelfRenderAd.this.setMaterielToAdInfoModel(cacheObject);

                adInfoModel.cacheObject = cacheObject;

                TopMobSelfRenderAd.this.onLoadSuccess();
            }
        }

        @Override
        public void onAdError() {
            ErrorCode errorCode = ErrorCode.AD_TOP_MOB_LOAD_FAILED;
            TopMobSelfRenderAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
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

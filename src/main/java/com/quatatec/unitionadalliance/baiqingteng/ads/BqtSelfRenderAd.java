/*
 * Loads one self-rendered native ad through the Baidu BaiduNative SDK, copies its material into
 * the shared adInfoModel, and leaves drawing to an AdNativeService found through ARouter.
 * requestAd starts the request and stores the BaiduNative and a BqtSelfRenderAdEvent on the model.
 * When that event object receives onNativeLoad, it caches the first NativeResponse, fills the
 * display fields through setMaterielToAdInfoModel and reports onLoadSuccess. showAd then hands the
 * model to the native service, whose callback asks the model to bind and to destroy. bindAdToView
 * wires clicks, exposure and video rendering to the cached response, and onDestroy releases the
 * BaiduNative held in extraCacheObject.
 */
package com.quatatec.unitionadalliance.baiqingteng.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.component.XNativeView;
import com.quatatec.unitionadalliance.baiqingteng.BqtBaseAd;
import com.quatatec.unitionadalliance.baiqingteng.R;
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

/**
 * describe:  百青藤自渲染广告位
 */
public class BqtSelfRenderAd extends BqtBaseAd {


    @Override
    public void requestAd() {
        super.requestAd();
        // Registers this object on the model as its adapter before the request is made, because
        // the show callback later calls bindAdToView and onDestroy on the model rather than on
        // this object.
        adInfoModel.setAdapter(this);
        String adId = adInfoModel.parallelStrategy.adId;
        BqtSelfRenderAdEvent adEvent = new BqtSelfRenderAdEvent();
        adEvent.setAdInfoModel(adInfoModel);
        // The same event object is both the SDK listener and the model's adEvent, so load results
        // and later exposure and click events reach the instance tied to this model.
        BaiduNative baiduNative = new BaiduNative(ContextUtils.getContext(), adId, adEvent);
        RequestParameters build = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        baiduNative.makeRequest(build);
        // The request object goes into extraCacheObject, which is where onDestroy(AdInfoModel)
        // looks for it. The loaded NativeResponse goes into cacheObject separately once the load
        // succeeds.
        adInfoModel.extraCacheObject = baiduNative;
        adInfoModel.adEvent = adEvent;
    }

    @Override
    public void showAd() {
        super.showAd();
        // The renderer is looked up at show time. If no AdNativeService is registered, or there is
        // no live Activity, showAd returns without showing anything and without reporting an
        // error.
        AdNativeService nativeService = ARouter.getInstance().navigation(AdNativeService.class);
        Activity currentActivity = ActionUtils.getCurrentActivity();
        if (nativeService == null || currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // initView is called on the service before bindView receives the model and callback.
        nativeService.initView(currentActivity);
        SimpleAdCallback simpleAdCallback = new SimpleAdCallback() {
            @Override
            public void onClickView(View clickView, List<View> views, FrameLayout.LayoutParams params) {
                super.onClickView(clickView, views, params);
                if (adInfoModel != null) {
                    // The service passes its container as clickView, and the cast assumes a
                    // ViewGroup; any other View type would throw ClassCastException here.
                    adInfoModel.bindAdToView((ViewGroup) clickView, views);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (adInfoModel != null) {
                    adInfoModel.onDestroy();
                }
            }
        };
        simpleAdCallback.setExtraInfo(adInfoModel, adBusinessCallback);
        nativeService.bindView(adInfoModel, simpleAdCallback);
    }

    /**
     * Turns a loaded NativeResponse into the display fields of adInfoModel. Video material gives
     * VIDEO_TYPE with an XNativeView player. Image material with exactly three non-null multi-pic
     * URLs gives THREE_IMG_TYPE, and any other image material gives BIG_IMG_TYPE. The image list
     * is then always padded to at least three entries.
     */
    private void setMaterielToAdInfoModel(NativeResponse response) {
        // Only VIDEO material maps to 1; every other material type is handled as images.
        int materialType = response.getMaterialType() == NativeResponse.MaterialType.VIDEO ? 1 : 0;
        String title = "";
        String description = "";

        AdPatternType adPatternType = AdPatternType.BIG_IMG_TYPE;
        List<String> listImg = new ArrayList<String>();
        List<String> multiPicUrls = response.getMultiPicUrls();
        if (multiPicUrls != null && multiPicUrls.size() > 0) {
            // Null entries are dropped, so the three-image check below counts only non-null URLs.
            for (String imgUrl : multiPicUrls) {
                if (imgUrl == null) {
                    continue;
                }
                listImg.add(imgUrl);
            }
        }
        String imageUrl = response.getImageUrl();
        adInfoModel.imageUrl = imageUrl;
        String iconUrl = response.getIconUrl();
        adInfoModel.iconUrl = iconUrl;
        View videoView = null;
        if (materialType != 0) {
            adPatternType = AdPatternType.VIDEO_TYPE;
            // The player starts muted and shows a thin gray-on-black progress bar. A tap on the
            // player is forwarded to response.handleClick with the player itself as the clicked
            // view.
            final XNativeView xnativeView = new XNativeView(ContextUtils.getContext());
            xnativeView.setShowProgress(true);
            xnativeView.setProgressBarColor(Color.GRAY);
            xnativeView.setProgressBackgroundColor(Color.BLACK);
            xnativeView.setProgressHeightInDp(1);
            xnativeView.setVideoMute(true);
            xnativeView.setNativeItem(response);
            videoView = xnativeView;
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    response.handleClick(xnativeView);
                }
            });
            adInfoModel.videoView = videoView;
        } else {
            // The pattern is chosen before padding happens below, so one or two images still give
            // BIG_IMG_TYPE even though the list is later padded to three.
            if (listImg.size() == 3) {
                adPatternType = AdPatternType.THREE_IMG_TYPE;
            } else {
                adPatternType = AdPatternType.BIG_IMG_TYPE;
            }

        }
        // Pads imageUrlList to three entries by repeating the last URL: [a] becomes [a,a,a] and
        // [a,b] becomes [a,b,b], while four or more are left as they are. With no multi-pic URLs,
        // all three entries are the main image URL, or the icon URL when the main image is empty;
        // that icon URL may itself be null.
        if (listImg.size() > 0) {
            if (listImg.size() == 1) {
                String imageUrl1 = listImg.get(0);
                listImg.add(imageUrl1);
                listImg.add(imageUrl1);
            } else if (listImg.size() == 2) {
                listImg.add(listImg.get(1));
            }
        } else {
            iconUrl = !TextUtils.isEmpty(imageUrl) ? imageUrl : iconUrl;
            listImg.add(iconUrl);
            listImg.add(iconUrl);
            listImg.add(iconUrl);
        }
        // When the main image is empty, the first list entry becomes imageUrl, so imageUrl holds a
        // value whenever the padded list does.
        if (TextUtils.isEmpty(imageUrl)) {
            adInfoModel.imageUrl = listImg.get(0);
        }
        adInfoModel.materialWidth = response.getMainPicWidth();
        adInfoModel.materialHeight = response.getMainPicHeight();
        TraceAdLogger.debug("百青藤物料宽高:   宽 ： " + adInfoModel.materialWidth + "高 : " + adInfoModel.materialHeight);
        adInfoModel.adPatternType = adPatternType;
        adInfoModel.imageUrlList = listImg;

        title = !TextUtils.isEmpty(response.getTitle()) ? response.getTitle() : "";
        description = !TextUtils.isEmpty(response.getDesc()) ? response.getDesc() : "";

        // 较短的文案作为标题，较长的作为描述
        String strTemp = description.length() >= title.length() ? title : description;
        description = description.length() >= title.length() ? description : title;
        // Example: a 3-character title with a 16-character description keeps its roles; if the
        // description is the shorter one, the two swap. On equal length the title stays the title.
        // Empty results do not overwrite existing model values.
        if (!TextUtils.isEmpty(strTemp)) {
            adInfoModel.title = strTemp;
        }
        if (!TextUtils.isEmpty(description)) {
            adInfoModel.description = description;
        }
        adInfoModel.source = response.getBrandName();
        // Overwrites the iconUrl set earlier. An empty SDK icon falls back to imageUrl, which by
        // this point may already be the first padded list entry.
        adInfoModel.iconUrl = !TextUtils.isEmpty(response.getIconUrl()) ? response.getIconUrl() : adInfoModel.imageUrl;
        adInfoModel.isDownloadType = response.isDownloadApp();
        // The button label is one of two fixed strings, chosen by whether the ad downloads an app.
        adInfoModel.buttonText = adInfoModel.isDownloadType ? "立即下载" : "查看详情";
        Context context = ContextUtils.getContext();
        // Decodes the league logo bitmap from resources every time material is set.
        adInfoModel.leagueLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.midas_baidu_league_logo);
        adInfoModel.adUnion = adInfoModel.parallelStrategy.adUnion;
    }

    @Override
    public void bindAdToView(final AdInfoModel model, ViewGroup clickView, List<View> views) {
        // Does nothing unless cacheObject holds a NativeResponse, which only happens after
        // onNativeLoad succeeds.
        if (model == null || model.cacheObject == null) {
            return;
        }
        if (!(model.cacheObject instanceof NativeResponse)) {
            return;
        }
        final NativeResponse response = (NativeResponse) model.cacheObject;
        // A click anywhere on the container is forwarded to the SDK's handleClick with the clicked
        // view.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(v);
            }
        });
        // SDK exposure and click notifications for this container are passed on to the model's
        // adEvent when one is set.
        response.registerViewForInteraction(clickView, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                if (model.adEvent != null) {
                    model.adEvent.onAdShowExposure();
                }
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClick() {
                if (model.adEvent != null) {
                    model.adEvent.onAdClick();
                }
            }
        });
        // The impression is recorded as soon as the view is bound, separately from the onADExposed
        // notification.
        response.recordImpression(clickView);
        if (model.videoView != null) {
            // Only an XNativeView player is rendered, and only after the container has been
            // registered for interaction.
            if (model.videoView instanceof XNativeView) {
                XNativeView xNativeView = (XNativeView) model.videoView;
                xNativeView.render();
            }
        }
    }

    @Override
    public void onDestroy(final AdInfoModel adInfoModel) {
        // Releases only the BaiduNative kept in extraCacheObject; the cached NativeResponse and
        // video view stay on the model.
        if (adInfoModel == null || adInfoModel.extraCacheObject == null) {
            return;
        }
        if (!(adInfoModel.extraCacheObject instanceof BaiduNative)) {
            return;
        }
        BaiduNative baiduNative = (BaiduNative) adInfoModel.extraCacheObject;
        baiduNative.destroy();
    }

    /**
     * Receives the SDK's load and interaction callbacks for one request and forwards them to the
     * BaseAdEvent handlers or to the outer ad's load results.
     */
    private class BqtSelfRenderAdEvent extends BaseAdEvent implements BaiduNative.NativeADEventListener {
        @Override
        public void onADExposed(NativeResponse response) {
            onAdShowExposure();
        }

        @Override
        public void onAdClick(NativeResponse nativeResponse) {
            onAdClick();
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // Only the first response is used. An empty or null list, or a null first element, is
            // reported as AD_LOAD_EMPTY.
            if (list == null || list.size() == 0 || list.get(0) == null) {
                ErrorCode errorCode = ErrorCode.AD_LOAD_EMPTY;
                BqtSelfRenderAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
                return;
            }
            NativeResponse response = list.get(0);
            // cacheObject must be set before showing, because bindAdToView ignores models without
            // a NativeResponse.
            adInfoModel.cacheObject = response;
            setMaterielToAdInfoModel(response);
            // Success is reported only after the material fields are filled, so listeners see a
            // complete model.
            BqtSelfRenderAd.this.onLoadSuccess();

        }

        @Override
        public void onNativeFail(NativeErrorCode nativeErrorCode) {
            ErrorCode errorCode = ErrorCode.AD_BQT_LOAD_FAILED;
            // The error message passed on is the SDK enum constant's name rather than the
            // ErrorCode message.
            BqtSelfRenderAd.this.onLoadError(errorCode.errorCode, nativeErrorCode.name());
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }
    }
}

/*
 * Base for each ad network plugin: it maps an AdInfoModel's adType string to one of nine per-type
 * AbsBaseAd objects supplied by a subclass, then loads or shows that ad on the current activity's
 * UI thread. requestAd gives the ad the model and listener and wraps the ad's requestAd call in an
 * RxJava Observable with a timeout of adInfoModel.requestSourceTimeOut seconds. The ad's wrapped
 * listener completes that stream on its first success or error. A timeout instead marks the model
 * as timed out and reports AD_REQUEST_TIME_OUT, so later callbacks from the ad are dropped. show
 * attaches the model and business callback to the ad and to its adEvent before calling showAd.
 */
package com.quatatec.unitionadbase.abs;

import android.text.TextUtils;

import com.quatatec.unitionadbase.impl.IRequestAdListener;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdType;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 联盟sdk的接口类
 */
public abstract class AbsAlliancePlugin {

    /**
     * Media app id stored by setsLocalAppId for subclasses; nothing in this class reads it.
     */
    protected String sLocalAppId;

    /**
     * Plain value set through setUnionCode and read back by unionCode(); nothing here interprets
     * it.
     */
    private String unionCode;

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String unionCode() {
        return unionCode;
    }

    /**
     * 初始化接口
     *
     * @param appid 媒体ID
     */
    public abstract void init(String appid);

    public void setsLocalAppId(String sLocalAppId) {
        this.sLocalAppId = sLocalAppId;
    }

    /**
     * 展示广告view
     */
    public void show(final AdInfoModel adInfoModel, AbsAdBusinessCallback businessCallback) {
        // The outer catch covers only the activity check and the posting; the posted block runs
        // later on the UI thread, and its own try guards only setExtraInfo, not showAd.
        try {
            // When this check is true nothing is shown and businessCallback is not told.
            if (ActionUtils.isActivityNotExist(adInfoModel)) {
                return;
            }
            Objects.requireNonNull(ActionUtils.getCurrentActivity()).runOnUiThread(() -> {
                        // 根据adtype类型 ，拿到广告对象
                        AbsBaseAd absBaseAd = pickAbsBaseAd(adInfoModel.adType);
                        // An unknown adType gives null, and the show then does nothing.
                        if (absBaseAd != null) {
                            try {
                                if (adInfoModel.adEvent != null) {
                                    // The model's adEvent gets the same model and callback as the
                                    // ad, so both can report events.
                                    adInfoModel.adEvent.setExtraInfo(adInfoModel, businessCallback);
                                }
                                absBaseAd.setExtraInfo(adInfoModel, businessCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // showAd still runs when setExtraInfo threw, using whatever state the
                            // ad already held.
                            absBaseAd.showAd();
                        }
                    }
            );
            // This runs right after the block is queued, so onAdLoaded reaches the callback before
            // showAd runs on the UI thread.
            businessCallback.onAdLoaded(adInfoModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求广告
     */
    public void requestAd(AdInfoModel adInfoModel, boolean isParallel, IRequestAdListener iRequestAdListener) {
        try {
            // A missing position id ends the request at once through onLoadError, before any UI
            // thread work.
            if (TextUtils.isEmpty(adInfoModel.adPositionId)) { // 分配的 广告id 不存在
                iRequestAdListener.onLoadError(adInfoModel, ErrorCode.AD_REQUEST_PARALLEL_STRATEGY_EXCEPTION.errorCode, ErrorCode.AD_REQUEST_PARALLEL_STRATEGY_EXCEPTION.errorMsg);
                return;
            }
            // Without a current activity there is no UI thread to post to, so the request fails
            // with ACTIVITY_HAVE_EMPTY.
            if (ActionUtils.getCurrentActivity() == null) {
                iRequestAdListener.onLoadError(adInfoModel, ErrorCode.ACTIVITY_HAVE_EMPTY.errorCode, ErrorCode.ACTIVITY_HAVE_EMPTY.errorMsg);
                return;
            }
            // 请求广告列表
            ActionUtils.getCurrentActivity().runOnUiThread(() -> {
                // The value is in seconds; for example, 3 gives the ad source three seconds to
                // answer before onError runs.
                final long requestSourceTimeOut = adInfoModel.requestSourceTimeOut;

                // 根据adtype类型 ，拿到广告对象
                AbsBaseAd absBaseAd = pickAbsBaseAd(adInfoModel.adType);

                if (absBaseAd != null) {
                    // 设置信息model
                    absBaseAd.setAdInfoModel(adInfoModel);
                    // 设置广告回调接口
                    absBaseAd.setIRequestAdListener(iRequestAdListener);

                    // Checked after the model and listener are set on the ad but before any
                    // request starts, so a missing strategy produces only this error.
                    if (adInfoModel.parallelStrategy == null) {
                        iRequestAdListener.onLoadError(adInfoModel, ErrorCode.AD_REQUEST_PARALLEL_STRATEGY_EXCEPTION.errorCode, ErrorCode.AD_REQUEST_PARALLEL_STRATEGY_EXCEPTION.errorMsg);
                        return;
                    }
                    // The emitter is handed to the ad before requestAd, so the ad's wrapped
                    // listener can emit and complete; the request starts only when subscribe is
                    // called.
                    Observable<Object> mObservable = Observable.create(e -> {
                        absBaseAd.setObservableEmitter(e);
                        // 请求广告信息
                        absBaseAd.requestAd();
                    });
                    // The timeout counts from subscription to the first item, and AbsBaseAd emits
                    // one item and completes on the first result. With a timeout of 3, a success
                    // after 2 s is passed on; a success after 4 s arrives after onError has
                    // already run and is dropped.
                    mObservable.subscribeOn(AndroidSchedulers.mainThread())
                            .timeout(requestSourceTimeOut, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any error in the stream takes this path and is logged as a
                                    // timeout.
                                    TraceAdLogger.process("广告源请求超时 " + "Throwable : " + e.getMessage());
                                    if (adInfoModel.parallelStrategy != null) {
                                        TraceAdLogger.process("广告源请求超时", adInfoModel);
                                    }
                                    // Setting the flag before notifying makes
                                    // AbsBaseAd.isTimeOut() true, so any later success or error
                                    // from the ad source is ignored.
                                    adInfoModel.setTimeOut(true);
                                    if (iRequestAdListener != null) {
                                        iRequestAdListener.onLoadError(adInfoModel, ErrorCode.AD_REQUEST_TIME_OUT.errorCode,
                                                ErrorCode.AD_REQUEST_TIME_OUT.errorMsg);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                } else {
                    // An adType that matches none of the nine kinds fails with
                    // BUSINESS_AD_NO_AD_TYPE.
                    iRequestAdListener.onLoadError(adInfoModel,
                            ErrorCode.BUSINESS_AD_NO_AD_TYPE.errorCode, ErrorCode.BUSINESS_AD_NO_AD_TYPE.errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests the kinds in a fixed order with TextUtils.equals; a null or unmatched type returns
     * null, and callers treat a null from a getter the same way.
     */
    private AbsBaseAd pickAbsBaseAd(String adType) {
        if (TextUtils.equals(AdType.SPLASH.adType, adType)) {
            return getSplashAd();
        } else if (TextUtils.equals(AdType.BANNER.adType, adType)) {
            return getBannerAd();
        } else if (TextUtils.equals(AdType.INTERACTION.adType, adType)) {
            return getInteractionAd();
        } else if (TextUtils.equals(AdType.FULL_SCREEN_VIDEO.adType, adType)) {
            return getFullScreenVideoAd();
        } else if (TextUtils.equals(AdType.REWARD_VIDEO.adType, adType)) {
            return getRewardVideoAd();
        } else if (TextUtils.equals(AdType.NATIVE_TEMPLATE.adType, adType)) {
            return getNativeTemplateAd();
        } else if (TextUtils.equals(AdType.SELF_RENDER.adType, adType)) {
            return getSelfRenderAd();
        } else if(TextUtils.equals(AdType.BUOY.adType, adType)) {
            return getBuoyAd();
        } else if(TextUtils.equals(AdType.DRAW.adType, adType)) {
            return getDrawAd();  //抖音的可以上下滑动的广告类型
        }
        return null;
    }

    /**
     * 获取 开屏广告业务
     */
    protected abstract AbsBaseAd getSplashAd();

    /**
     * 获取banner广告业务
     */
    protected abstract AbsBaseAd getBannerAd();

    /**
     * 获取插屏广告业务
     */
    protected abstract AbsBaseAd getInteractionAd();

    /**
     * 获取全屏视频广告
     */
    protected abstract AbsBaseAd getFullScreenVideoAd();

    /**
     * 获取激励视频广告
     */
    protected abstract AbsBaseAd getRewardVideoAd();

    /**
     * 获取模板信息流广告 ： 展示数据为sdk接管
     */
    protected abstract AbsBaseAd getNativeTemplateAd();

    /**
     * 获取自渲染信息流广告： 展示数据sdk提供
     */
    protected abstract AbsBaseAd getSelfRenderAd();

    /**
     * 获取浮标的广告(该广告集合 可以展示 信息流 样式的广告)
     */
    protected abstract AbsBaseAd getBuoyAd();

    /**
     * 获取draw的广告，即抖音中的可以上下滑动的广告类型
     */
    protected abstract AbsBaseAd getDrawAd();
}

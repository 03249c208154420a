/*
 * Loads a splash ad through the Meishu SDK and shows it in a black container supplied through the
 * ARouter splash service. requestAd only loads, using loadAdOnly. On load, SplashAdEvent caches
 * the ISplashAd and registers a lifecycle callback that tracks whether the hosting activity is
 * paused. showAd later has the splash service bind the container and then calls the SDK's showAd
 * on it, deferring the call until the container is attached. The event reports exposure at most
 * once and suppresses the close callback while the page is paused.
 */
package com.quatatec.unitionadalliance.topmob.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.quatatec.unitionadalliance.topmob.TopMobBaseAd;
import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.impl.SimpleAdCallback;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.provider.AdSplashService;
import com.quatatec.unitionadbase.provider.LifeCycleManager;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ViewUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

/**
 * 开屏广告
 */
public class TopMobSplashAd extends TopMobBaseAd {
    @Override
    public void requestAd() {
        super.requestAd();

        String adId = adInfoModel.parallelStrategy.adId;
        Activity currentActivity = ActionUtils.getCurrentActivity();
        if (currentActivity != null) {
            SplashAdEvent adEvent = new SplashAdEvent();
            adEvent.setAdInfoModel(adInfoModel);
            int countdown = 3000;
            SplashAdLoader splashAdLoader = new SplashAdLoader(currentActivity, adId, adEvent, countdown);
            // adEvent is put on the model before loading starts, so it is already set if the SDK
            // calls back at once.
            adInfoModel.adEvent = adEvent;
            // Loading without showing lets showAd choose the container and the moment of display.
            splashAdLoader.loadAdOnly();
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // Nothing is shown unless a load has cached an ISplashAd.
        if (adInfoModel.cacheObject != null && adInfoModel.cacheObject instanceof ISplashAd) {
            ISplashAd cacheObject = (ISplashAd) adInfoModel.cacheObject;
            AdSplashService adSplashService = ARouter.getInstance().navigation(AdSplashService.class);
            Activity currentActivity = ActionUtils.getCurrentActivity();
            if (adSplashService != null && currentActivity != null
                    && !currentActivity.isFinishing()) {
                FrameLayout container = new FrameLayout(currentActivity);
                container.setBackgroundColor(Color.BLACK);
                adSplashService.initView(currentActivity);
                SimpleAdCallback adCallback = new SimpleAdCallback();
                adCallback.setExtraInfo(adInfoModel, adBusinessCallback);
                // The splash service receives the container before the SDK draws into it, so the
                // service can place it in its own view tree.
                adSplashService.bindView(container, adInfoModel, adCallback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // If the container is not yet attached, showAd is posted to the container, and
                    // the SDK draws only after the view is attached to a window.
                    if (container.isAttachedToWindow()) {
                        TraceAdLogger.debug("topmob splash isAttachedToWindow");
                        cacheObject.showAd(container);
                    } else {
                        TraceAdLogger.debug("topmob splash post runnable");
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                cacheObject.showAd(container);
                            }
                        });
                    }
                } else {
                    cacheObject.showAd(container);
                }
            }

        }
    }


    private class SplashAdEvent extends BaseAdEvent implements SplashAdListener {
        /**
         * This is true between the host activity's pause and its resume, and while true it blocks
         * onAdClose.
         */
        private boolean paused;
        /**
         * Guards exposure so that onAdPresent and onAdExposure together report it once, whichever
         * comes first.
         */
        private boolean exposed;

        /**
         * Registered only in handleLoaded, so pause tracking starts once a splash has loaded.
         */
        private LifeCycleManager.OnLifeCycleCallback lifeCycleCallback = new LifeCycleManager.OnLifeCycleCallback() {

            @Override
            public void onResume(Activity activity) {
                try {
                    View splashView = adInfoModel.view;
                    // Only pauses and resumes of the activity that hosts adInfoModel.view count.
                    // While that view is null, paused stays false.
                    if (splashView != null && ViewUtils.getActivityFromView(splashView) == activity) {
                        if (paused) {
                            paused = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(Activity activity) {
                try {
                    View splashView = adInfoModel.view;
                    if (splashView != null && ViewUtils.getActivityFromView(splashView) == activity) {
                        paused = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDestroy(Activity activity) {
                try {
                    // The callback unregisters on the first activity destroy it receives,
                    // whichever activity that is, and after that paused no longer changes.
                    if (lifeCycleCallback != null) {
                        LifeCycleManager.getInstance().unRegisterLifeCycleCallback(lifeCycleCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public void onAdLoaded(Object ad) {
            handleLoaded((ISplashAd) ad);
        }

        public void handleLoaded(ISplashAd cacheObject) {
            adInfoModel.cacheObject = cacheObject;
            // Registration happens before success is reported, so pauses during showing are
            // already tracked.
            LifeCycleManager.getInstance().registerLifeCycleCallback(lifeCycleCallback);
            TopMobSplashAd.this.onLoadSuccess();
        }

        @Override
        public void onAdError() {
            ErrorCode errorCode = ErrorCode.AD_TOP_MOB_LOAD_FAILED;
            TopMobSplashAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
        }

        @Override
        public void onAdPresent(ISplashAd ad) {
            if (!exposed) {
                super.onAdShowExposure();
                exposed = true;
            }
        }

        @Override
        public void onAdExposure() {
            if (!exposed) {
                super.onAdShowExposure();
                exposed = true;
            }
        }

        @Override
        public void onAdClosed() {
            // 页面未暂停时才回调关闭
            if (!paused) {
                onAdClose();
            }
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {
        }

        @Override
        public void onAdSkip(ISplashAd iSplashAd) {

        }

        @Override
        public void onAdTick(long l) {

        }

        @Override
        public void onAdTimeOver(ISplashAd iSplashAd) {

        }
    }
}

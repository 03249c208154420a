/*
 * Runs one ad slot request against a BaseAd implementation. load and show record a mode and hand
 * control to BaseAd, which reports back through the notify methods. Each notify updates status,
 * stamps the request's position onto the AdInfo and forwards it to one of four targets: the load
 * listener, the interaction listener, the show listener from the params or a RequestCallback,
 * chosen by mode. Instances come only from create, which binds activity and BaseAd, then applies
 * params and listeners. cancel releases every reference, while abort only stops the BaseAd work.
 */
package com.quatatec.ads.model;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.ads.exposure.AdExposureManager;
import com.quatatec.ads.listener.AdEventListener;
import com.quatatec.ads.listener.AdLoadConfig;
import com.quatatec.ads.listener.LoadListener;
import com.quatatec.ads.platform.BaseAd;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 广告请求
 */
public class SingleAdRequest implements AdRequest {

    /**
     * load sets MODE_NORMAL, which routes start, error and load events to loadListener; show sets
     * MODE_BIDDING, which routes them to interactionListener.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_BIDDING = 1;

    public static boolean sEnabled;
    /**
     * Keys of slots whose click guard is active, shared by all requests; beginClickGuard adds a
     * key and removes it again 3500 ms later.
     */
    public static Set<String> sPendingKeys = new HashSet<>();

    public enum Status {
        NONE, RUNNING, LOADED, SHOWED, FAILED, CANCELED
    }

    // 状态
    private Status status;
    // 自动点击
    private boolean autoClicked;
    // 是否已开始曝光检测
    private boolean exposed;
    // 模式
    private int mode;

    // 上下文、监听器
    private WeakReference<Activity> activityRef;
    public LoadListener loadListener;
    public AdEventListener interactionListener;

    // 广告位唯一标识
    private AdKeyInfo adKeyInfo;
    // 广告对象
    private BaseAd baseAd;

    // 广告容器
    private ViewGroup container;
    // 请求参数
    private AdRequestParams requestParams;

    // 请求回调
    private RequestCallback callback;

    private SingleAdRequest() {
        status = Status.NONE;
    }

    @Override
    public void load() {
        // Does nothing once cancel has cleared baseAd, so a cancelled request cannot be reloaded.
        if (baseAd != null) {
            mode = MODE_NORMAL;
            baseAd.beginLoad(this);
        }
    }

    @Override
    public void show() {
        if (baseAd != null) {
            mode = MODE_BIDDING;
            baseAd.beginShow(this);
        }
    }

    /**
     * Called as loading starts; marks the request RUNNING and lets the listener for the current
     * mode veto by returning false, and with no listener it always continues.
     */
    public boolean shouldContinue() {
        status = Status.RUNNING;
        if (mode == MODE_BIDDING) {
            return interactionListener != null ? interactionListener.onLoadStart(getAdKeyInfo()) : true;
        } else {
            return loadListener != null ? loadListener.onLoadStart(getAdKeyInfo()) : true;
        }
    }

    /**
     * When a RequestCallback is set, only the callback hears the error, with true for show mode
     * and false for load mode; the listener is used only when no callback is set.
     */
    public void notifyError(int errCode, String errMsg) {
        status = Status.FAILED;
        if (mode == MODE_BIDDING) {
            if (callback != null) {
                callback.onFailed(errCode, errMsg, true);
            } else if (interactionListener != null) {
                interactionListener.onLoadError(errCode, errMsg);
            }
        } else {
            if (callback != null) {
                callback.onFailed(errCode, errMsg, false);
            } else if (loadListener != null) {
                loadListener.onLoadError(errCode, errMsg);
            }
        }
    }

    /**
     * Unlike errors, a loaded ad goes to both the callback and the listener for the current mode.
     */
    public void notifyLoaded(AdInfo adInfo) {
        status = Status.LOADED;
        adInfo.setAdPosition(getAdPosition());
        if (mode == MODE_BIDDING) {
            if (callback != null) {
                callback.onLoaded(true);
            }
            if (interactionListener != null) {
                interactionListener.onLoaded(adInfo);
            }
        } else {
            if (callback != null) {
                callback.onLoaded(false);
            }
            if (loadListener != null) {
                loadListener.onLoaded(adInfo);
            }
        }
    }

    /**
     * Reads requestParams without a null check, so setup must have run. Exposure tracking starts
     * only on the first show after setup, because setup resets exposed.
     */
    public void notifyShowed(AdInfo adInfo) {
        status = Status.SHOWED;
        adInfo.setAdPosition(getAdPosition());
        if (interactionListener != null) {
            interactionListener.onAdShowed(adInfo);
        }
        if (requestParams.getShowListener() != null) {
            requestParams.getShowListener().onAdShowed(adInfo);
        }
        if (requestParams.isExposureTrackingEnabled() && !exposed) {
            exposed = true;
            View adView = null;
            // getAdViewInfo never returns null, so adView is null only when adInfo is null or no
            // root view was set, and tracking then gets a null view.
            if (adInfo != null && adInfo.getAdViewInfo() != null) {
                adView = adInfo.getAdViewInfo().getAdView();
            }
            AdExposureManager.getInstance().startTracking(this, adView);
        }
    }

    /**
     * Marks clicks in the next 3500 ms as automatic. new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, such as the main thread. With calls at 0
     * and 2000 ms, the first timer fires at 3500 ms and clears both flag and key, even though the
     * second guard runs until 5500 ms.
     */
    @Override
    public void beginClickGuard() {
        autoClicked = true;
        sPendingKeys.add(getKey());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sPendingKeys.remove(getKey());
                autoClicked = false;
            }
        }, 3500);
    }

    public void notifyClicked(AdInfo adInfo) {
        // Consumes the flag: the first click inside a guard reports true, and later clicks report
        // false until the guard is set again.
        adInfo.setAutoClicked(autoClicked);
        adInfo.setAdPosition(getAdPosition());
        autoClicked = false;
        if (requestParams.isExposureTrackingEnabled()) {
            AdExposureManager.getInstance().onAdClicked(this);
        }
        if (interactionListener != null) {
            interactionListener.onAdClicked(adInfo);
        }
    }

    /**
     * Listeners and callback are notified before release; the closing cancel() then replaces NONE
     * with CANCELED and drops every listener, so no later events are delivered.
     */
    public void notifyClosed(AdInfo adInfo) {
        status = Status.NONE;
        adInfo.setAdPosition(getAdPosition());
        if (requestParams.isExposureTrackingEnabled()) {
            AdExposureManager.getInstance().stopTracking(this);
        }
        if (interactionListener != null) {
            interactionListener.onAdClosed(adInfo);
        }
        if (callback != null) {
            callback.onClosed();
        }
        // 释放资源
        cancel();
    }

    public void notifyEvent(AdInfo adInfo) {
        if (interactionListener != null) {
            adInfo.setAdPosition(getAdPosition());
            interactionListener.onAdEvent(adInfo);
        }
    }

    public void notifyLoadFinish(AdInfo adInfo) {
        if (loadListener != null) {
            loadListener.onLoadFinished(adInfo);
        }
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setup(AdRequestParams requestParams, ViewGroup container, LoadListener loadListener,
                      AdEventListener interactionListener) {
        this.requestParams = requestParams;
        this.container = container;
        this.loadListener = loadListener;
        this.interactionListener = interactionListener;
        this.status = Status.NONE;
        this.exposed = false;
        // Copies the raw layout sizes, so a match_parent container gives -1 and wrap_content gives
        // -2 (the ViewGroup.LayoutParams constants), not pixel sizes.
        if (container != null && container.getLayoutParams() != null) {
            this.requestParams.setContainerSize(container.getLayoutParams().width, container.getLayoutParams().height);
        }
    }

    /**
     * The weak reference keeps the request from holding the activity alive; getActivity returns
     * null once the activity is collected.
     */
    public void bind(Activity activity, BaseAd baseAd) {
        this.activityRef = new WeakReference<>(activity);
        this.adKeyInfo = baseAd.getAdSlot();
        this.baseAd = baseAd;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public final AdKeyInfo getAdKeyInfo() {
        return adKeyInfo;
    }

    public int getMode() {
        return mode;
    }

    public final AdRequestParams getRequestParams() {
        return requestParams;
    }

    public final ViewGroup getContainer() {
        return container;
    }

    public final AdPlatform getPlatform() {
        return adKeyInfo.getPlatform();
    }

    @Override
    public final AdType getAdType() {
        return adKeyInfo.getAdType();
    }

    public final String getKey() {
        return adKeyInfo.getKey();
    }

    public final int getSlotType() {
        return requestParams.getSlotType();
    }

    public String getAdPosition() {
        return requestParams.getAdPosition();
    }

    public String getPlacementId() {
        return requestParams.getPlacementId();
    }

    public final int getIndex() {
        return requestParams.getIndex();
    }

    public int getRetryCount() {
        return requestParams.getRetryCount();
    }

    public final boolean isCacheEnabled() {
        return requestParams.isCacheEnabled();
    }

    public final boolean isBidding() {
        return requestParams.isBidding();
    }

    public final AdStyle getStyle() {
        return requestParams.getStyle();
    }

    public AdLoadConfig getLoadConfig() {
        return requestParams.getLoadConfig();
    }

    @Override
    public String getSourceName() {
        return adKeyInfo.getSourceName();
    }

    @Override
    public boolean isRunning() {
        return status == Status.RUNNING;
    }

    @Override
    public boolean isSameRequest(AdRequest request) {
        // Requests match when source name and index are equal; an AdRequest of any other type
        // never matches.
        return request instanceof SingleAdRequest ?
                getSourceName().equals(request.getSourceName()) && getIndex() == ((SingleAdRequest) request).getIndex() : false;
    }

    /**
     * The only way to build a request, since the constructor is private; bind runs first so
     * adKeyInfo comes from the BaseAd's slot, then setup applies params and listeners.
     */
    public static SingleAdRequest create(Activity activity, BaseAd baseAdImpl, AdRequestParams requestParams, ViewGroup container,
                                         LoadListener loadListener, AdEventListener interactionListener) {
        SingleAdRequest request = new SingleAdRequest();
        request.bind(activity, baseAdImpl);
        request.setup(requestParams, container, loadListener, interactionListener);
        return request;
    }

    /**
     * Full teardown. References are cleared only while baseAd is non-null, so a repeated call just
     * sets the status again and skips cancelRequest.
     */
    @Override
    public synchronized void cancel() {
        status = Status.CANCELED;
        if (baseAd != null) {
            activityRef = null;
            baseAd.cancelRequest(this);
            baseAd = null;
            callback = null;
            container = null;
            loadListener = null;
            interactionListener = null;
        }
    }

    /**
     * Stops the BaseAd work but keeps listeners, activity and BaseAd; unlike cancel, each call
     * reaches cancelRequest again.
     */
    @Override
    public void abort() {
        status = Status.CANCELED;
        if (baseAd != null) {
            baseAd.cancelRequest(this);
        }
    }

    /**
     * Drops callbacks and container but keeps BaseAd, activity and status, so load or show can
     * still run with no one listening.
     */
    void clearListeners() {
        callback = null;
        container = null;
        loadListener = null;
        interactionListener = null;
    }
}

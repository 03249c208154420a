/*
 * Base for one ad slot that runs one load at a time and queues other requests. While a load is
 * RUNNING, new load and show requests wait in pendingRequests, and loadNextPending replays them
 * one by one after each load, error or show. LoadController holds the current request and its
 * adapter request, stamps each load with its start time and arms a 5-second timeout. It then moves
 * status to LOADED, CACHED, FAILED or SHOWED as adapter callbacks arrive. ShowCallback passes
 * display events to the caller and may start an automatic reload. callbackCancelled, shared by
 * both inner classes, mutes results for a caller that withdrew.
 */
package com.quatatec.ads.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.quatatec.ads.listener.AdEventListener;
import com.quatatec.ads.model.AdInfo;
import com.quatatec.ads.model.AdKeyInfo;
import com.quatatec.ads.model.AdRequestParams;
import com.quatatec.ads.model.SingleAdRequest;
import com.quatatec.ads.utils.ActivityUtils2;
import com.quatatec.ads.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAd<Ad, Request> {
    public static final String TAG = "xnads";

    /**
     * 广告位信息
     */
    protected AdKeyInfo adSlot;
    /**
     * 广告请求工厂
     */
    protected AdRequestFactory<Request> adapterFactory;
    /**
     * 广告对象
     */
    protected Ad ad;
    /**
     * 广告状态
     */
    private enum Status { NONE, RUNNING, LOADED, SHOWED, FAILED, CACHED }
    /**
     * NONE until a load starts and RUNNING while requestAd is outstanding, then LOADED or FAILED.
     * LOADED becomes CACHED on onVideoCached and SHOWED after showAdView. A close or show error
     * while SHOWED resets it to NONE.
     */
    protected Status status = Status.NONE;
    /**
     * 广告是否启用自动刷新
     */
    private boolean autoRefresh;
    /**
     * 广告回调监听是否取消
     */
    protected boolean callbackCancelled = false;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * FIFO queue of requests that arrived while a load was RUNNING; the head is taken first.
     */
    private final List<SingleAdRequest> pendingRequests = new ArrayList<>();
    protected final BaseAd<Ad, Request>.LoadController loadController = new LoadController();
    private Activity activity;


    public BaseAd(Activity activity, AdKeyInfo adSlot, AdRequestFactory<Request> requestFactory) {
        this.activity = activity;
        this.adapterFactory = requestFactory;
        this.adSlot = adSlot;
        // createAd is abstract and runs inside this constructor, so a subclass's own field
        // initializers have not run yet when it is called.
        this.ad = createAd(activity, adSlot);
    }

    public AdKeyInfo getAdSlot(){
        return this.adSlot;
    }

    public Activity getActivity() {
        return activity;
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The status is checked when the timer fires, so a refresh scheduled before a show is
            // dropped once the ad is SHOWED or NONE.
            if (status == Status.LOADED || status == Status.CACHED) refreshAd();
        }
    };


    /**
     * 加载广告
     * @param singleAdRequest 广告请求参数
     */
    public void beginLoad(SingleAdRequest singleAdRequest) {
        Logger.log(TAG, "beginLoadAd:" + isRunning());
        if (!singleAdRequest.shouldContinue()) return;
        // Requests arriving during a load are deferred, not rejected; loadNextPending picks them
        // up.
        if (isRunning()) pendingRequests.add(singleAdRequest);
        else loadAd(singleAdRequest);
    }

    /**
     * 展示广告
     * @param singleAdRequest 广告请求参数
     */
    public void beginShow(SingleAdRequest singleAdRequest) {
        Logger.log(TAG, "beginShowAd:" + isRunning());
        if (!singleAdRequest.shouldContinue()) return;
        if (isRunning()) pendingRequests.add(singleAdRequest);
        else showAd(singleAdRequest);
    }

    private void loadNextPending() {
        if (isRunning()) return;
        if (pendingRequests.size() > 0) {
            // remove(0) keeps arrival order.
            SingleAdRequest next = pendingRequests.remove(0);
            // 模式为1时表示加载后直接展示
            if (next.getMode() == SingleAdRequest.MODE_BIDDING) showAd(next);
            else loadAd(next);
        }
    }

    public void loadAd(SingleAdRequest request) {
        Logger.log(TAG, "loadAd:" + isRunning());
        // Runs even when the current ad will satisfy the request, so autoRefresh, the refresh
        // interval and the adapter request always follow the latest caller.
        loadController.prepare(request);
        if (isReady(request)) {
            request.notifyLoaded(getAdInfo());
            Logger.log(TAG, "onAdLoaded:" + adSlot.getAdId());
            // The video was cached before this caller arrived, so it gets the load-finish event
            // here, since onVideoCached will not fire again.
            if (status == Status.CACHED) {
                Logger.log(TAG, "onVideoCache:" + adSlot.getAdId());
                request.notifyLoadFinish(getAdInfo());
            }
            // No load was started, so the queue must be drained here or it would stall.
            loadNextPending();
        } else {
            loadController.startLoad();
        }

    }

    public void showAd(SingleAdRequest request) {
        // If not ready, loadAd starts a real load. The ad is then shown from onLoaded only when
        // the request's mode is MODE_BIDDING.
        if (isReady(request)) {
            request.notifyLoaded(getAdInfo());
            // With an invalid activity the caller gets only notifyLoaded, and status stays as it
            // was.
            if (!ActivityUtils2.isInvalid(request.getActivity())) {
                // A cancellation belonged to an earlier caller; this request has its own.
                callbackCancelled = false;
                showAdView(request.getActivity(), request.getRequestParams(), request.getContainer(), new ShowCallback(request));
                status = Status.SHOWED;
                // Detaches the caller from the controller so later onError or onLoaded results are
                // not delivered to it.
                loadController.request = null;
            }
            loadNextPending();
        } else {
            loadAd(request);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onReset() {
    }

    /**
     * 检测广告数据是否可用
     */
    public boolean isReady(SingleAdRequest request) {
        // && binds tighter than ||. So a bidding request is ready with LOADED or CACHED, any
        // request is ready with SHOWED if canReuse agrees, and a non-bidding request against a
        // LOADED ad gets false, which makes loadAd fetch again.
        return request != null && ((status == Status.LOADED || status == Status.CACHED) && request.isBidding() ||
                status == Status.SHOWED && canReuse(request));
    }

    public abstract boolean canReuse(SingleAdRequest request);

    /**
     * 检测当前的广告加载状态
     */
    protected boolean isRunning() {
        return status == Status.RUNNING;
    }

    /**
     * 检测是否正在展示广告
     */
    private boolean isNotShowing() {
        return status != Status.SHOWED;
    }

    /**
     * 获取广告信息
     */
    public abstract AdInfo getAdInfo();

    /**
     * 创建广告
     */
    protected abstract Ad createAd(Activity context, AdKeyInfo adSlot);

    /**
     * 加载广告
     */
    protected abstract void requestAd(Activity context, Ad ad, Request request, long requestTime);

    /**
     * 销毁广告
     */
    public void destroy() {
        // Queued callers are dropped without any callback.
        pendingRequests.clear();
        callbackCancelled = true;
        this.mainHandler.removeCallbacks(refreshTask);
        // Nulling refreshTask makes scheduleRefresh return early for any load that completes
        // afterwards.
        this.refreshTask = null;
    }

    /**
     * 取消广告获取
     */
    public void cancelRequest(SingleAdRequest request) {
        if (request != null) {
            // A queued request is simply removed.
            pendingRequests.remove(request);
            if (isRunning() && request == loadController.getRequest()) {
                // The running load is not stopped. It still updates status and drains the queue,
                // but its result is not delivered; markStarted or showAd clears the flag again.
                callbackCancelled = true;
            }
        }
    }

    /**
     * 获取广告刷新间隔
     */
    protected long getRefreshInterval() {
        // 0 means the adapter has no preference, so scheduleRefresh uses the request's interval or
        // its 30-minute default.
        return 0;
    }

    /**
     * 刷新广告
     */
    private void refreshAd() {
        // autoRefresh is whatever the last prepare read from its request.
        if (status != Status.RUNNING && autoRefresh) {
            Logger.log(TAG, "updateAd:" + adSlot.getAdId());
            // refreshLoad reuses the adapter request built by the last prepare.
            loadController.refreshLoad();
        }
    }


    /**
     * 展示广告
     */
    protected abstract void showAdView(Activity context, AdRequestParams requestParams,
                                       ViewGroup container, BaseAd<Ad, Request>.ShowCallback showCallback);

    /**
     * Bound to one request. After a close or show error it drops that request, so later events
     * from the same show reach no one.
     */
    public class ShowCallback extends AdEventListener {

        private SingleAdRequest request;

        ShowCallback(SingleAdRequest request) {
            this.request = request;
        }

        @Override
        public void onAdShow(AdInfo adInfo) {
            Logger.log(TAG, "onAdShow:" + adSlot.getAdId());
            if (callbackCancelled) return;
            if (request != null) request.notifyShowed(adInfo);
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            Logger.log(TAG, "onAdClosed:" + adSlot.getAdId());
            // Only a still-SHOWED ad is reset; if another load is already RUNNING, its state is
            // left alone.
            if (status == Status.SHOWED) {
                status = Status.NONE;
                refreshAd();
            }
            if (request != null) request.notifyClosed(adInfo);
            request = null;
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            Logger.log(TAG, "onAdClicked:" + adSlot.getAdId());
            if (request != null) request.notifyClicked(adInfo);
        }

        @Override
        public void onRewarded(AdInfo adInfo) {
            Logger.log(TAG, "onRewarded:" + adSlot.getAdId());
            if (request != null) request.notifyEvent(adInfo);
        }

        public void onShowError(int errorCode, String errorMsg) {
            Logger.log(TAG, "onShowError:" + errorMsg);
            if (status == Status.SHOWED) {
                status = Status.NONE;
                refreshAd();
            }
            if (request != null) request.notifyError(errorCode, errorMsg);
            request = null;
        }

        @Override
        public void onAdError(int errorCode, String errorMsg) {

        }

        @Override
        public boolean isActive(AdKeyInfo adSlot) {
            return true;
        }

        @Override
        public void onAdLoaded(AdInfo adInfo) {

        }

        /**
         * Status is still SHOWED here, so refreshAd marks the slot RUNNING and fetches a
         * replacement when autoRefresh is on.
         */
        public void onInvisible() {
            Logger.log(TAG, "onInvisibled:" + status.name());
            //已加载广告但曝光丢失需要刷新
            if (status == Status.SHOWED) refreshAd();
        }
    }


    public class LoadController {
        private static final long TIMEOUT_MS = 5000;

        private SingleAdRequest request;
        private long startTime;
        private Request adapterRequest;
        /**
         * Overwritten by prepare before any load can run.
         */
        private long refreshInterval = 600000 * 3;

        /**
         * Separate from mainHandler, so removing refreshTask in destroy does not touch a pending
         * timeout.
         */
        private Handler timeoutHandler = new Handler(Looper.getMainLooper());
        private Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // startTime is read when the timer fires, so the timeout always targets the
                // current load, and onError ignores it unless status is still RUNNING.
                onError(-1, "加载广告数据超时", startTime);
            }
        };


        protected LoadController() {
        }

        private void prepare(SingleAdRequest request) {
            this.request = request;
            // The factory gets the activity given to the constructor, not the request's own
            // activity.
            this.adapterRequest = adapterFactory.create(activity, request);
            autoRefresh = request.getRequestParams().isAutoRefresh();
            refreshInterval = request.getRequestParams().getRefreshInterval();
        }

        private SingleAdRequest getRequest() {
            return request;
        }

        private void startLoad() {
            markStarted();
            // startTime is passed so the adapter can echo it to onLoaded or onError for the stale
            // check.
            requestAd(activity, ad, adapterRequest, startTime);
        }

        private void refreshLoad() {
            // No caller is attached, so a refresh only updates status and reschedules the next
            // refresh.
            this.request = null;
            markStarted();
            requestAd(activity, ad, adapterRequest, startTime);
        }

        private void markStarted() {
            Logger.log(TAG, "onAdStart:" + adSlot.getAdId());
            startTime = System.currentTimeMillis();
            status = Status.RUNNING;
            callbackCancelled = false;
            timeoutHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        }


        public void onError(int errorCode, String errorMsg, long requestTime) {
            Logger.log(TAG, "onError:" + errorMsg + adSlot.getAdId());
            // Drops stale or duplicate results. For example, a load started at 1000 and a refresh
            // at 2000 make a late callback carrying 1000 return here.
            if (startTime != requestTime || status != Status.RUNNING) return;
            status = Status.FAILED;
            timeoutHandler.removeCallbacks(timeoutTask);
            if (!callbackCancelled && request != null) {
                request.notifyError(errorCode, errorMsg);
            }
            // The request is released even when muted, so a later load starts clean.
            request = null;
            loadNextPending();
        }

        public void onLoaded(AdInfo adInfo, long requestTime) {
            Logger.log(TAG, "onAdLoaded:" + adSlot.getAdId());
            if (startTime != requestTime || status != Status.RUNNING) return;
            status = Status.LOADED;
            timeoutHandler.removeCallbacks(timeoutTask);
            // Scheduled before notifying, so the refresh timer runs whether or not a caller is
            // listening.
            scheduleRefresh();
            if (!callbackCancelled && request != null) {
                request.notifyLoaded(adInfo);
                // Bidding mode shows as soon as the ad loads, using the request's activity and
                // container.
                if (request.getMode() == SingleAdRequest.MODE_BIDDING) {
                    Activity context = request.getActivity();
                    if (!ActivityUtils2.isInvalid(context)) {
                        showAdView(context, request.getRequestParams(), request.getContainer(), new ShowCallback(request));
                        status = Status.SHOWED;
                        loadController.request = null;
                    }
                }
            }
            loadNextPending();
        }

        public void onVideoCached(AdInfo adInfo) {
            Logger.log(TAG, "onVideoCache:" + adSlot.getAdId());
            // Only a LOADED ad is upgraded; a cache event during RUNNING or after SHOWED is
            // ignored.
            if (status == Status.LOADED) {
                status = Status.CACHED;
                if (request != null) {
                    request.notifyLoadFinish(adInfo);
                }
                // Releasing the request means the loading caller receives no later load events.
                request = null;
            }
        }

        private void scheduleRefresh() {
            if (!autoRefresh || refreshTask == null) return;
            long adapterInterval = getRefreshInterval();
            long requestInterval = refreshInterval;
            long interval;
            // Examples: adapter 0 and request 0 give 1,800,000 ms; adapter 60,000 and request
            // 120,000 give the smaller 60,000; adapter 0 and request 90,000 give 90,000.
            if (adapterInterval <= 0 && requestInterval <= 0) {
                interval = 1800000L;
            } else if (adapterInterval > 0 && requestInterval > 0) {
                interval = adapterInterval > requestInterval ? requestInterval : adapterInterval;
            } else {
                interval = adapterInterval > 0 ? adapterInterval : requestInterval;
            }
            // Removing first keeps at most one refresh pending on mainHandler.
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.postDelayed(refreshTask, interval);
        }
    }
}

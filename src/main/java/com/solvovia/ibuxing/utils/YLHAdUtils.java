/*
 * Wraps the com.qq.e ad SDK to load and show splash, rewarded-video, banner, native feed and
 * native interstitial ads, and reports each show, click and error through NiuDataUtils. A single
 * lazily created instance holds state shared across calls: the current RewardVideoAD with its
 * loaded, cached and stale flags, the page, source and code ids that reward callbacks report
 * against, the banner view, and the inflated interstitial view with its native ad data. Rewarded
 * video goes through loadRewardVideoAd, which plays a still-valid ad or reloads through
 * loadVideoAd; every show starts preloading the next ad. For interstitials, loadYLHInterstitialAD
 * inflates the layout and requests one ad, and initAd fills and binds that layout once data
 * arrives.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.c;
import com.solvovia.ibuxing.ui.main.activity.SplashActivity;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class YLHAdUtils {
    private static final String TAG = YLHAdUtils.class.getSimpleName();
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Main-looper handler; reMoveHandler clears everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int minSplashTimeWhenNoAD = 1000;
    private long fetchSplashADTime = 0;
    private static final int MSG_INIT_AD = 0; // 初始化广告
    private static final int MSG_VIDEO_START = 1; // 开始播放视频
    private RewardVideoAD rewardVideoAD;

    private SplashAD splashAD;
    UnifiedBannerView mBannerView;

    private NativeUnifiedAD mInterAdManager;
    /**
     * Set by onADLoad. Together with videoCached it lets loadRewardVideoAd treat the held ad as
     * playable; show and error reset both.
     */
    private boolean adLoaded;
    private boolean videoCached;
    /**
     * True when loadRewardVideoAd had to reload. It tells onADLoad to play the new ad at once
     * rather than only keep it ready.
     */
    private boolean isStaleDated;
    /**
     * Reporting context for rewarded-video callbacks, overwritten on each loadRewardVideoAd call
     * and read when a callback fires, so an ad loaded earlier reports against the latest caller's
     * values.
     */
    int mPageID;//页面id
    String mCodeId = "";//广告位id
    String current_page_id = "";//当前页面id
    int mSource;//来源
    PangolinAdUtils.RewardListener mRewardListener;
    private NativeUnifiedAD mAdManager;
    private NativeUnifiedADData mAdData;
    View view;
    private ImageView mImagePoster;
    private AQuery mAQuery;
    private MediaView mMediaView;
    private NativeAdContainer mContainer;
    /**
     * Empty makes a rewarded-video error fall back to PangolinAdUtils; non-empty makes it call
     * RewardExtendListener.onError instead.
     */
    String mStatus = "";//判断广点通失败后 是否再取穿山甲广告数据展示
    private LinearLayout native_3img_ad_container;
    /**
     * Number of ads requested for the native interstitial; only the first returned is used.
     */
    private int AD_COUNT = 1;

    private YLHAdUtils() {

    }

    private static YLHAdUtils mInstance;

    /**
     * Creates the instance on the first call under the class lock; later calls return the same
     * object, so every screen shares the fields above.
     */
    public static YLHAdUtils getInstance() {
        if (mInstance == null) {
            synchronized (YLHAdUtils.class) {
                if (mInstance == null) {
                    mInstance = new YLHAdUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null token matches every callback and message, so all pending work on the main-looper
     * handler is dropped.
     */
    public void reMoveHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a SplashAD that uses skipContainer as its skip view and waits up to fetchDelay, then
     * fetchAndShowIn loads and shows it inside container. Dismissal is passed to listener.close().
     */
    public void fetchSplashAD(final Activity activity, final TextView skipView, ViewGroup container, View skipContainer,
                              final String posId, int fetchDelay, final SplashCloseListener listener) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, c.g, posId, new SplashADListener() {

            @Override
            public void onADDismissed() {
                Log.i("AD_DEMO", "SplashADDismissed");
                if (listener != null) {
                    listener.close();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // A failure reports the SDK error code in the last argument; present and click
                // report 20000 in the same slot.
                NiuDataUtils.trickADShow(1, "30", "", posId, "",
                        "开屏广告", 2, "" + error.getErrorCode());
                Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(), error.getErrorMsg()));
                Log.e("eee", error.getErrorMsg());
                // Hands off only while the splash screen is still running and is a SplashActivity;
                // any other activity just ends here with no close callback.
                if (activity != null && !activity.isFinishing() && activity instanceof SplashActivity) {
                    ((SplashActivity) activity).a("831390457");
                }
            }

            @Override
            public void onADPresent() {
                Log.i("AD_DEMO", "SplashADPresent");
                // The skip text stays hidden until an ad is actually on screen.
                skipView.setVisibility(View.VISIBLE);
                NiuDataUtils.trickADShow(1, "30", "", posId, "",
                        "开屏广告", 2, "" + 20000);
            }

            @Override
            public void onADClicked() {
                // getExt() may be null, so the click URL is logged as empty in that case.
                Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
                NiuDataUtils.trickADClick(1, "30", "", posId, "",
                        "开屏广告", 2, "" + 20000);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
                if (skipView != null) {
                    // Rounds the remaining time to whole seconds, e.g. 4600 ms gives 4.6f, which
                    // rounds to 5 and shows the skip text with 5; 4400 ms gives 4.
                    skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
                }
            }

            @Override
            public void onADExposure() {
                Log.i("AD_DEMO", "SplashADExposure");
            }
        }, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }

    /**
     * Stores the reporting context and listener before anything else, because callbacks of both
     * the held ad and a reloaded one read these fields.
     */
    public void loadRewardVideoAd(String status, String current_page_id, String adID, int pageID, final int source
            , String codeId, final Activity activity, PangolinAdUtils.RewardListener rewardListener) {
        mRewardListener = rewardListener;
        mPageID = pageID;
        this.current_page_id = current_page_id;
        mSource = source;
        mCodeId = codeId;
        mStatus = status;
        // No ad object yet, an ad already shown, or one neither loaded nor cached all lead to a
        // reload.
        if (rewardVideoAD != null) {
            // 此处需要对激励视频的有效期做检查，如果过期，需要重新加载，否则播放会失败。
            if (!rewardVideoAD.hasShown() && (videoCached || adLoaded)) {
                long delta = 1000; //给广告过期时间留1秒buffer区
                // Keeps a one-second margin before expiry. With an expire timestamp of 500000 the
                // limit is 499000: at an elapsedRealtime of 498500 the ad plays, at 499200 it is
                // reloaded.
                final long expireTimestamp = rewardVideoAD.getExpireTimestamp() - delta;
                if (SystemClock.elapsedRealtime() < expireTimestamp) {
                    //加载激励视频成功，且没有播放过同时在有效期没过期的情况下，才可以播放广告
                    rewardVideoAD.showAD();
                } else {
                    //过期后需要重新加载
                    isStaleDated = true;
                    // Marking the request stale makes onADLoad of the new ad play it immediately.
                    loadVideoAd(activity, adID, codeId);
                }
            } else {
                //没有可播放的广告，重新加载
                isStaleDated = true;
                loadVideoAd(activity, adID, codeId);
            }
        } else {
            isStaleDated = true;
            loadVideoAd(activity, adID, codeId);
        }
    }

    public void loadVideoAd(final Activity activity, final String adID, final String codeId) {
        // An empty code id returns before anything is built, so the previous rewardVideoAD and
        // flags stay as they were.
        if (TextUtils.isEmpty(codeId)) return;
        // Replaces the field; callbacks read rewardVideoAD at event time, so they see whichever ad
        // was created last.
        rewardVideoAD = new RewardVideoAD(activity, c.g, codeId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                //重新加载的广告，在未播放且未过期时直接播放
                Log.e("RewardVideoADListener", "onADLoad");
                adLoaded = true;
                // Plays at once only for a reload requested by loadRewardVideoAd. The preload
                // started in onADShow leaves isStaleDated false, so that ad waits for the next
                // loadRewardVideoAd call.
                if (isStaleDated && !rewardVideoAD.hasShown()) {
                    long delta = 1000; //给广告过期时间留1秒buffer区
                    final long expireTimestamp = rewardVideoAD.getExpireTimestamp() - delta;
                    if (SystemClock.elapsedRealtime() < expireTimestamp) {
                        rewardVideoAD.showAD();
                    }
                }
            }

            @Override
            public void onVideoCached() {
                //视频素材加载完成
                Log.e("RewardVideoADListener", "onVideoCached");
                videoCached = true;

            }

            @Override
            public void onADShow() {
                // Clears the flags and starts loading the next ad while this one plays; the new
                // object replaces rewardVideoAD right away.
                adLoaded = false;
                isStaleDated = false;
                videoCached = false;
                Log.e("RewardVideoADListener", "onADShow");
                loadVideoAd(activity, adID, codeId);
                // Page id 2 reports through the H5 variant with the current page id and
                // ADUtils.ad_position_id; other pages report with the page id and adID.
                if (mPageID == 2) {
                    NiuDataUtils.trickADShowH5(current_page_id, ADUtils.ad_position_id,
                            "video", mCodeId, "", ADUtils.adSource, mSource, "" + 20000);
                } else {
                    NiuDataUtils.trickADShow(mPageID, adID, "video", mCodeId, "", ADUtils.adSource,
                            mSource, "" + 20000);
                }
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                if (mPageID == 2) {
                    NiuDataUtils.trickADClickH5(current_page_id, ADUtils.ad_position_id,
                            "video", mCodeId, "", ADUtils.adSource, mSource, "" + 20000);
                } else {
                    NiuDataUtils.trickADClick(mPageID, adID, "video", mCodeId, "", ADUtils.adSource
                            , mSource, "" + 20000);
                }
            }

            @Override
            public void onADClose() {
                // 防止关闭回调重复触发
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (mRewardListener != null) {
                    mRewardListener.close();
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onError(AdError adError) {
                // Resets the flags so the failed ad is never treated as playable, then reports the
                // SDK error code.
                adLoaded = false;
                isStaleDated = false;
                videoCached = false;
                if (mPageID == 2) {
                    NiuDataUtils.trickADShowH5(current_page_id, ADUtils.ad_position_id, "video",
                            mCodeId, "", ADUtils.adSource, mSource, "" + adError.getErrorCode());
                } else {
                    NiuDataUtils.trickADShow(mPageID, adID, "video", mCodeId, "", ADUtils.adSource
                            , mSource, adError.getErrorCode() + "");
                }
                // With no status set, the request is retried through PangolinAdUtils with a fixed
                // code id and the same listener. Otherwise the caller is told only if its listener
                // also implements RewardExtendListener.
                if (TextUtils.isEmpty(mStatus)) {
                    PangolinAdUtils.loadCSJRewardVideoAd("onError", current_page_id, adID, mPageID
                            , 1, "931390750", activity, mRewardListener);
                } else {
                    if (mRewardListener != null && mRewardListener instanceof PangolinAdUtils.RewardExtendListener) {
                        PangolinAdUtils.RewardExtendListener mExtendListener = (PangolinAdUtils.RewardExtendListener) mRewardListener;
                        mExtendListener.onError();
                    }
                }

            }
        });
        rewardVideoAD.loadAD();
    }

    public UnifiedBannerView getBannerView() {
        return mBannerView;
    }

    /**
     * Destroys any previous banner, clears and shows the container, creates a new banner, sizes it
     * to the screen, adds it and starts loading. Only one banner is held at a time.
     */
    public void loadBannerAd(final String codeId, final String from, final ViewGroup bannerAdll, Activity activity) {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        bannerAdll.removeAllViews();
        bannerAdll.setVisibility(View.VISIBLE);
        mBannerView = new UnifiedBannerView(activity, c.g, codeId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError arg0) {
                // The from value picks the ad-position key passed to ADUtils.getCodeId: "34" for
                // that one label, "11" for every other value. Exposure and click below use the
                // same rule.
                if ("步数记录".equals(from)) {
                    NiuDataUtils.usercenter_ad_show("34", "",
                            ADUtils.getCodeId("34"), "", from, 2, arg0.getErrorCode());
                } else {
                    NiuDataUtils.usercenter_ad_show("11", "",
                            ADUtils.getCodeId("11"), "", from, 2, arg0.getErrorCode());
                }
            }

            @Override
            public void onADReceive() {

            }


            public void onADExposure() {
                if ("步数记录".equals(from)) {
                    NiuDataUtils.usercenter_ad_show("34", "h5",
                            ADUtils.getCodeId("34"), "", from, 2, 20000);
                } else {
                    NiuDataUtils.usercenter_ad_show("11", "h5",
                            ADUtils.getCodeId("11"), "", from, 2, 20000);
                }
            }

            @Override
            public void onADClosed() {
                // Closing only hides the container; the banner itself is destroyed on the next
                // loadBannerAd call.
                bannerAdll.setVisibility(View.GONE);
            }

            @Override
            public void onADLeftApplication() {
            }


            public void onADClicked() {
                if ("步数记录".equals(from)) {
                    NiuDataUtils.usercenter_ad_click("34", "h5",
                            ADUtils.getCodeId("34"), "", from, 2);
                } else {
                    NiuDataUtils.usercenter_ad_click("11", "h5",
                            ADUtils.getCodeId("11"), "", from, 2);
                }
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        Point point = new Point();
        // point.x is the display width in pixels.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        float dpi = point.x;
        // Full width with a 6.4:1 aspect. A 1080-pixel screen gives 1080 / 6.4 = 168.75, rounded
        // to a height of 169.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) dpi, Math.round((dpi / 6.4f)));
        bannerAdll.addView(mBannerView, layoutParam);
        mBannerView.loadAD();
    }

    /**
     * 加载广告
     */
    public void loadDrawAd(int codeCount, String codeId, final Context context, final NativeUnifiedADDataLisener lisener) {
        // Caps the request at 10, e.g. 15 asks for 10 and 3 asks for 3; zero or negative counts
        // pass through unchanged.
        int nativeAdCount = codeCount > 10 ? 10 : codeCount;
        // Both feed loaders write mAdManager, so a new call replaces the previous manager.
        mAdManager = new NativeUnifiedAD(context, c.g, codeId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // A null list reaches neither getData nor error.
                if (ads != null) {
                    lisener.getData(ads);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // No-ad is reported under key "5" with this list's page label and the SDK error
                // code, then the caller's error() runs.
                NiuDataUtils.video_list_ad_show("5", "",
                        ADUtils.getCodeId("5"), "", "看看列表", "优量汇", "" + error.getErrorCode());
                Log.e("AdError", error.getErrorMsg());
                lisener.error();
            }

        });
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(nativeAdCount);
    }

    /**
     * 加载广告
     */
    public void loadDrawNativeAd(int codeCount, String codeId, Activity activity, final NativeUnifiedADDataLisener lisener) {
        int nativeAdCount = codeCount > 10 ? 10 : codeCount;
        mAdManager = new NativeUnifiedAD(activity, c.g, codeId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (adList != null) {
                    lisener.getData(adList);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                NiuDataUtils.video_list_ad_show("5", "",
                        ADUtils.getCodeId("5"), "", "看看详情页", "优量汇", "" + error.getErrorCode());
                lisener.error();
            }

        });
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(nativeAdCount);
    }


    /**
     * 恢复广告
     */
    public void onResume() {
        // Resumes only the interstitial's ad data; mAdData is null while a new interstitial is
        // loading.
        if (mAdData != null) {
            mAdData.resume();
        }
    }

    /**
     * 原生插屏广告
     */
    public void loadYLHInterstitialAD(String current_page_id, String adId, int pageid, final Activity activity,
                                      final NativeAdContainer container, final FrameLayout rootView, String code, final ViewGroup
                                              viewGroup, final ImageView imageView, final TextView adDesTv, final TextView lookInfoTv,
                                      final ImageView adIvLogo, final TextView title, final ImageView logo, final TextView download,
                                      LinearLayout middle_ll, final PangolinAdUtils.NativeInteractionLisener lisener) {
        // The layout is inflated and added to rootView before any ad arrives. The views looked up
        // here are the ones initAd later fills.
        view = View.inflate(activity, R.layout.activity_native_unified_ad_simple, null);
        mMediaView = view.findViewById(R.id.gdt_media_view);
        mImagePoster = view.findViewById(R.id.img_poster);
        mAQuery = new AQuery(view.findViewById(R.id.root));
        native_3img_ad_container = view.findViewById(R.id.native_3img_ad_container);
        // initAd binds to this stored container, not to its own container parameter.
        mContainer = container;
        if (view != null) {
            rootView.addView(view);
        }
        // Cleared so onResume cannot act on the previous ad while this request is pending.
        mAdData = null;
        // 广告数据加载回调
        NativeADUnifiedListener adListener = new NativeADUnifiedListener() {
            // 没有拉到广告
            @Override
            public void onNoAD(AdError error) {

                if (view != null) {
                    // On no-ad the placeholder layout is removed again before the caller hears of
                    // the failure.
                    rootView.removeView(view);
                }
                lisener.onError();
            }

            // 拉回广告数据的回调
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.e("add", "" + isMainThread());
                // Only the first ad is used; an empty list triggers neither showAD nor onError.
                if (list != null && list.size() > 0) {
                    mAdData = list.get(0);
                    initAd(current_page_id, adId, pageid, activity, container, rootView, code, viewGroup, imageView,
                            adDesTv, lookInfoTv, adIvLogo, title, logo, download, middle_ll,
                            lisener, mAdData);
                    lisener.showAD();
                }
            }
        };

        String appId = c.g;
        mInterAdManager = new NativeUnifiedAD(activity, appId, code, adListener);
        mInterAdManager.setVideoPlayPolicy(1);
        mInterAdManager.setVideoADContainerRender(1);
        mInterAdManager.loadData(AD_COUNT);
    }

    public boolean isMainThread() {
        // Also false on threads that have no looper, since myLooper() is then null.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Fills the inflated layout by the ad's pattern type, registers the clickable views, binds
     * video for type 2, reports exposure and clicks, and keeps the action button in step with the
     * ad's app status.
     */
    private void initAd(String current_page_id, String adId, int pageID, Activity mActivity, NativeAdContainer container, final FrameLayout rootView, final String code
            , final ViewGroup viewGroup, final ImageView imageView, final TextView adDesTv, final TextView lookInfoTv, final ImageView adIvLogo, final TextView title
            , final ImageView logo, final TextView download, final LinearLayout middle_ll, final PangolinAdUtils.NativeInteractionLisener lisener, final NativeUnifiedADData ad) {
        int adPatternType = ad.getAdPatternType();
        switch (adPatternType) {
            case 1://形式1
            case 2://形式2
                // Glide needs a live activity; returning here skips all binding below, so the ad
                // stays unbound and unreported.
                if (mActivity == null || mActivity.isFinishing()) return;
                Log.e(TAG, ad.getImgUrl() + "");
                // Loads the poster with 20-pixel rounded corners.
                Glide.with(mActivity).load(ad.getImgUrl()).apply(RequestOptions.bitmapTransform(new
                        RoundedCorners(20))).into(mImagePoster);
                title.setText(ad.getTitle());
                adDesTv.setText(ad.getDesc());
                break;
            case 3://形式3
                // Type 3 reads the first three entries of getImgList(), so the list must hold at
                // least three URLs.
                mAQuery.id(R.id.img_1).image(ad.getImgList().get
                        (0), false, true);
                mAQuery.id(R.id.img_2).image(ad.getImgList().get
                        (1), false, true);
                mAQuery.id(R.id.img_3).image(ad.getImgList().get
                        (2), false, true);
                title.setText(ad.getTitle());
                adDesTv.setText(ad.getDesc());
                break;
            case 4://形式4
                // Type 4 clears the poster image and fills only the text.
                mAQuery.id(R.id.img_poster).clear();
                title.setText(ad.getTitle());
                adDesTv.setText(ad.getDesc());
                break;
        }
        ImageUtil.display(ad.getIconUrl(), logo);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(lookInfoTv);
        clickableViews.add(download);
        // Types 1 and 4 make the poster clickable, type 2 adds nothing beyond the two buttons, and
        // every other type adds the three-image container.
        if (ad.getAdPatternType() == 1 ||
                ad.getAdPatternType() == 4) {
            clickableViews.add(mImagePoster);
        } else if (ad.getAdPatternType() != 2) {
            clickableViews.add(native_3img_ad_container);
        }
        // Clicks on lookInfoTv, download and the poster or the three images are passed to the SDK
        // through this binding.
        ad.bindAdToView(mActivity, mContainer, null, clickableViews);
        // Type 2 swaps the poster for the media view and plays muted, with cover image, progress
        // bar and detail page enabled and user control off.
        if (ad.getAdPatternType() == 2) {
            mImagePoster.setVisibility(View.GONE);
            mMediaView.setVisibility(View.VISIBLE);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(false);
            VideoOption option = builder.build();

            ad.bindMediaView(mMediaView, option, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    // 视频初始化完毕
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    // 视频数据加载中
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    // 视频准备就绪
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // 视频数据加载完毕
                    Log.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    // 视频开始播放
                }

                @Override
                public void onVideoPause() {
                    // 视频暂停播放
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    // 视频继续播放
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    // 视频播放完成
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    // 视频播放出错
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    // 视频停止播放
                    Log.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {

                    Log.d(TAG, "onVideoClicked");
                }

            });
        }
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
                // Page id 2 reports through the H5 variants; exposures and clicks carry the type
                // from ADUtils.getYLHAdType, the code and the ad title.
                if (pageID == 2) {
                    NiuDataUtils.trickADShowWithAdRequestH5(current_page_id, ADUtils.ad_position_id
                            , ADUtils.getYLHAdType(ad.getAdPatternType()), code, ad.getTitle(), ADUtils.adSource, 2, "" + 20000);
                } else {
                    NiuDataUtils.trickADShowWithAdRequest(pageID, adId, ADUtils.getYLHAdType(ad.getAdPatternType()), code, ad.getTitle(), ADUtils.adSource, 2, "" + 20000);
                }
            }

            @Override
            public void onADClicked() {
                if (pageID == 2) {
                    NiuDataUtils.trickADClickH5(current_page_id, ADUtils.ad_position_id, ADUtils.getYLHAdType(ad.getAdPatternType())
                            , code, ad.getTitle(), ADUtils.adSource, 2, "" + 20000);
                } else {
                    NiuDataUtils.trickADClick(pageID, adId, ADUtils.getYLHAdType(ad.getAdPatternType()), code
                            , ad.getTitle(), ADUtils.adSource, 2, "" + 20000);
                }
                Log.d(TAG, "onADClicked:  clickUrl: " + (String) NativeUnifiedADData.ext.get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if (pageID == 2) {
                    // Render errors report with empty type and title plus the SDK error code, then
                    // remove the layout and tell the caller.
                    NiuDataUtils.trickADShowWithAdRequestH5(current_page_id, ADUtils.ad_position_id, ""
                            , code, "", ADUtils.adSource, 2, "" + error.getErrorCode());
                } else {
                    NiuDataUtils.trickADShowWithAdRequest(pageID, adId, ""
                            , code, "", ADUtils.adSource, 2, "" + error.getErrorCode());
                }
                if (view != null) {
                    rootView.removeView(view);
                }
                lisener.onError();
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
                // Status changes, such as download progress, refresh the button text.
                updateAdAction(ad, download);
            }
        });
        lookInfoTv.setText("查看详情");

        // Sets the starting label; later changes arrive through onADStatusChanged.
        updateAdAction(ad, download);
    }

    public static void updateAdAction(NativeUnifiedADData adItem, TextView download) {
        // Ads that are not apps get the browse label and skip the status lookup.
        if (!adItem.isAppAd()) {
            download.setText("浏览");
            return;
        }
        switch (adItem.getAppStatus()) {
            case 0:
                download.setText("立即下载");
                break;
            case 1:
                download.setText("启动");
                break;
            case 2:
                download.setText("更新");
                break;
            case 4:
                // Status 4 shows getProgress() as a percentage, e.g. 37 gives "37%".
                download.setText(adItem.getProgress() + "%");
                break;
            case 8:
                download.setText("安装");
                break;
            case 16:
                download.setText("下载失败，重新下载");
                break;
            // Any unlisted status code falls back to the same label as non-app ads.
            default:
                download.setText("浏览");
                break;
        }
    }

    public interface SplashCloseListener {
        void close();
    }

    public interface BannerAdLisener {
        void getData(List<TTNativeAd> list);
    }

    public interface DrawAdLisener {
        void getData(TTDrawFeedAd ad);
    }

    public interface DrawNativeAdLisener {
        void getData(List<TTDrawFeedAd> ad);
    }

    public interface RewardListener {
        void close();
    }

    /**
     * Receives the non-null list from the feed loaders through getData, or a call to error() on
     * no-ad.
     */
    public interface NativeUnifiedADDataLisener {
        void getData(List<NativeUnifiedADData> ad);

        void error();
    }

    public interface NativeInteractionLisener {
        void onClick();
    }
}

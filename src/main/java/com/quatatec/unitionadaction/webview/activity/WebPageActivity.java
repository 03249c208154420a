/*
 * Shows one web page in a WebView under a configurable title bar, with a progress indicator, a
 * no-network retry view and a JavaScript bridge for ad actions. onCreate injects the title and URL
 * extras, builds the views, wires the WebView clients back to this activity through the
 * WebViewListener callbacks, and loads the URL. The page-start hook records the current page in
 * mPageUrl, and three of the four bridge methods compare it with the opened URL's scheme and
 * authority before acting. Back presses and the title-bar arrow walk WebView history until the
 * opened URL is showing, then close the screen. An .apk download link starts a download service
 * and closes the screen.
 */
package com.quatatec.unitionadaction.webview.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.statistic.NiuDataAPI;
import com.quatatec.unitionadaction.webview.R;
import com.quatatec.unitionadaction.webview.coolindicator.CoolIndicator;
import com.quatatec.unitionadaction.webview.impl.LWWebChromeClient;
import com.quatatec.unitionadaction.webview.impl.LWWebviewClient;
import com.quatatec.unitionadaction.webview.impl.WebViewListener;
import com.quatatec.unitionadaction.webview.statusview.StatusView;
import com.quatatec.unitionadaction.webview.statusview.StatusViewBuilder;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.quatatec.unitionadaction.webview.widget.LWWebView;
import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.config.WebViewConfig;
import com.quatatec.unitionadbase.download.DownIntentService;
import com.quatatec.unitionadbase.download.bean.DownloadParameter;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.http.utils.HeadersHandler;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.utils.AppUtils;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.quatatec.unitionadbase.utils.InvokeProxyUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

@Route(path = "/midas/WebPageActivity")
public class WebPageActivity extends FragmentActivity implements WebViewListener {

    /**
     * Characters searched by isSpecialTitle; one match anywhere in a title is enough.
     */
    private static final String REGEX_TITLE = "[&?.=/]";
    /**
     * Filled from the launching intent by ARouter.inject in onCreate, so this field and mUrl hold
     * values only after that call.
     */
    @Autowired(name = "webview_extra_title")
    String mTitle;
    @Autowired(name = "webview_extra_url")
    String mUrl;

    protected ImageView mTitleBarShadow;
    protected RelativeLayout webBar;
    protected ImageView mLeftIv;
    protected TextView mTitleTv;
    private CoolIndicator mCoolIndicator;
    private LWWebView mLWWebView;
    private StatusView noNetWork;
    private FrameLayout webLayout;
    /**
     * Cached by getResources so the font-scale override is applied to one shared object.
     */
    Resources res;
    /** The page now shown, set on the UI thread as it starts; the bridge reads it on its own thread. */
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitleBar and initData, which read mTitle and mUrl.
        ARouter.getInstance().inject(this);

        WebViewConfig webViewConfig = GlobalConstants.sAdConfig.getWebViewConfig();
        // If the layout cannot be inflated, the screen closes at once, because none of the views
        // used below would exist.
        try {
            setContentView(R.layout.layout_midas_activity_webpage);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Title bar first, because it looks up mTitleTv, which initData then writes to.
        initTitleBar();
        initData();

        BarUtils.setStatusBarLightMode(this, webViewConfig.isStatusBarDarkFont);
        // Each colour or image from the config is set in its own try block, so a malformed colour
        // string keeps the layout default without skipping the settings after it.
        try {
            BarUtils.setStatusBarColor(this, Color.parseColor(webViewConfig.statusBarColor));
        } catch (Exception e) {
        }

        try {
            if (!TextUtils.isEmpty(webViewConfig.titleBarColor)) {
                webBar.setBackgroundColor(Color.parseColor(webViewConfig.titleBarColor));
            }
        } catch (Exception e) {
        }

        try {
            if (!TextUtils.isEmpty(webViewConfig.titleTextViewColor)) {
                mTitleTv.setTextColor(Color.parseColor(webViewConfig.titleTextViewColor));
            }
        } catch (Exception e) {
        }

        try {
            if (webViewConfig.backImageViewRes != 0) {
                mLeftIv.setImageResource(webViewConfig.backImageViewRes);
            }
        } catch (Exception e) {
        }
    }

    protected void initTitleBar() {
        mTitleBarShadow = (ImageView) findViewById(R.id.title_bar_shadow);
        webBar = (RelativeLayout) findViewById(R.id.rl_web_bar);
        mLeftIv = (ImageView) findViewById(R.id.titlebar_left_iv);
        mTitleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        noNetWork = (StatusView) findViewById(R.id.web_page_no_network);
        webLayout = (FrameLayout) findViewById(R.id.web_page_web);

        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit(false);
            }
        });

        if (mTitle != null) {
            mTitleTv.setText(mTitle);
        }

        noNetWork.config(new StatusViewBuilder.Builder()
                .setOnErrorRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLWWebView != null) {
                            // Refreshes the page and error-view visibility first, then loads the
                            // opened URL again rather than the last page visited.
                            updateNetworkState();
                            mLWWebView.loadUrl(mUrl);
                        }
                    }
                })
                .build());

        mTitleBarShadow.setVisibility(View.VISIBLE);
    }

    @SuppressLint("AddJavascriptInterface")
    protected void initData() {
        mCoolIndicator = (CoolIndicator) findViewById(R.id.jsbridge_cool_indicator);
        mLWWebView = (LWWebView) findViewById(R.id.jsbridge_lw_webview);

        mCoolIndicator.setMax(100);
        mTitleTv.setText(mTitle);
        LWWebChromeClient mLWChromeClient = new LWWebChromeClient(this, this);
        mLWWebView.setWebChromeClient(mLWChromeClient);
        // onPageStarted stores the URL before calling super, so bridge calls from the new page are
        // checked against that page and not the previous one.
        mLWWebView.setWebViewClient(new LWWebviewClient(this, this, mCoolIndicator) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        mLWWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only URLs whose text ends in lower-case ".apk" are handled; ".APK", or a query
                // string after the file name, is ignored and nothing happens.
                if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    try {
                        downloadApk(url);
                        // The screen closes only after the download was handed off; if that
                        // throws, the page stays open.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Page scripts reach the inner bridge object under the name AndroidSDK.
        mLWWebView.addJavascriptInterface(new WebViewInterface(), "AndroidSDK");

        // Send the page URL as Referer header
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", mUrl);
        mLWWebView.loadUrl(mUrl, headers);
    }

    public class WebViewInterface {

        /**
         * Set at the start of an ad load and cleared by the load, exposure, error, completion or
         * close callbacks; while it is true, further load requests only show a toast.
         */
        private boolean isRequesting;

        /** Only pages of the site this screen was opened with may use the bridge. */
        private boolean isOpenedSite() {
            // Read once into a local, so the null check and the parse see the same value even if a
            // new page starts in between.
            String page = mPageUrl;
            if (page == null || mUrl == null) {
                return false;
            }
            Uri pageUri = Uri.parse(page);
            Uri openedUri = Uri.parse(mUrl);
            // Authority includes any port and user info. A page on the same host with an explicit
            // port, or served over http when the screen was opened with https, therefore does not
            // match.
            return TextUtils.equals(pageUri.getScheme(), openedUri.getScheme())
                    && TextUtils.equals(pageUri.getAuthority(), openedUri.getAuthority());
        }

        @JavascriptInterface
        public String midasGetDeviceInfo() {
            // The empty string is returned both when the site check fails and when building the
            // JSON throws.
            String result = "";
            if (!isOpenedSite()) {
                return result;
            }
            try {
                SharedPreferences preferences = getSharedPreferences("NIU_DATA_PROVIDER", Context.MODE_PRIVATE);
                String province = "";
                if (TextUtils.isEmpty(province)) {
                    province = preferences.getString("PROVINCE", "");
                }
                String city = "";
                if (TextUtils.isEmpty(city)) {
                    city = preferences.getString("CITY", "");
                }

                JSONObject object = new JSONObject();
                //AppId
                object.put("app-id", GlobalConstants.sAdConfig.getAppId());
                //包名
                object.put("app_package", getPackageName());
                //应用名
                object.put("app_name", AppUtils.getAppName());
                //版本名
                object.put("app-version", AppUtils.getVersionName());
                //版本号
                object.put("app-version-code", AppUtils.getVersionCode());
                //城市
                object.put("city", city);
                //手机IMEI
                object.put("device_imei", DeviceUtils.getIMEI());
                //IMSI
                object.put("device_imsi", "-1");
                //手机MAC
                object.put("device_mac", DeviceUtils.getRealMacAddress());
                //手机联网方式
                object.put("device_network", DeviceUtils.getNetworkState());
                //手机GPS纬度
                object.put("gps-lat", "");
                //手机GPS经度
                object.put("gps-lng", "");
                //当前语言
                object.put("language", "zh-Hans-CN");
                //渠道
                object.put("market-name", GlobalConstants.sAdConfig.getChannel());
                //OaId
                object.put("oaId", NiuDataAPI.getOaid());
                //系统版本
                object.put("os-version", "0");
                //手机品牌
                String phoneModel = Build.BRAND;
                if (!TextUtils.isEmpty(phoneModel)) {
                    try {
                        // The one-argument encode uses the platform default charset; if it throws,
                        // phone-model is left out and the rest of the object is still returned.
                        phoneModel = URLEncoder.encode(phoneModel);
                        object.put("phone-model", phoneModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //请求信息
                object.put("request-agent", "1");
                //请求ID
                String requestId = UUID.randomUUID().toString().replaceAll("-", "");
                // The province read from preferences is sent under the key "s".
                object.put("s", province);
                // A random UUID with its dashes removed, giving 32 hex characters that are new on
                // every call.
                object.put("request-id", requestId);
                //SDK版本
                object.put("sdk-version", "1.4.3.135");
                //SDK版本号
                object.put("sdk-version-code", "12");
                //获取时间戳
                long timestamp = System.currentTimeMillis();
                // The same millisecond timestamp goes into the signature below, so a receiver can
                // recompute the sign from the app id and this value.
                object.put("timestamp", String.valueOf(timestamp));
                //sign
                object.put("sign", HeadersHandler.hashByHmacSHA256(GlobalConstants.sAdConfig.getAppId() + timestamp, "YOUR_SIGN_SECRET"));
                //设备主ID
                object.put("xnid", AppUtils.getPrimaryId());

                object.put("device_width", DeviceUtils.getScreenWidth());
                object.put("device_height", DeviceUtils.getScreenHeight());
                object.put("device_adid", DeviceUtils.getAndroidID());

                result = object.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public void midasPreloadAd(String adCode) {
            if (!isOpenedSite()) {
                return;
            }
            // Unlike midasLoadAd, there is no network or in-progress check here.
            InvokeProxyUtils.preLoad(adCode);
        }

        @JavascriptInterface
        public void midasLoadAd(String adCode) {
            if (!isOpenedSite()) {
                return;
            }
            // Checks run in the order site, network, then in-flight flag, so a rejected call never
            // sets isRequesting.
            if (AppUtils.checkNetWorkDisable()) {
                ToastUtils.showShort("网络未连接");
                return;
            }

            if (isRequesting) {
                ToastUtils.showShort("视频正在加载中...");
                return;
            }

            // Set before loadAd, so a second call arriving while this request is outstanding is
            // turned away.
            isRequesting = true;

            InvokeProxyUtils.loadAd(adCode, new AbsAdBusinessCallback() {

                // Belongs to this callback object, so every load starts at false and a completion
                // from an earlier ad cannot carry over.
                boolean isVideoComplete;

                @Override
                public void onAdLoaded(AdInfoModel materielIdBean) {
                    super.onAdLoaded(materielIdBean);
                    isRequesting = false;
                }

                @Override
                public void onAdExposure(AdInfoModel materielIdBean) {
                    super.onAdExposure(materielIdBean);
                    isRequesting = false;
                }

                @Override
                public void onAdLoadError(String errorCode, String message) {
                    super.onAdLoadError(errorCode, message);
                    ToastUtils.showShort("视频加载失败，请重试");
                    isRequesting = false;
                }

                @Override
                public void onAdVideoComplete(AdInfoModel materielIdBean) {
                    super.onAdVideoComplete(materielIdBean);
                    isVideoComplete = true;
                    isRequesting = false;
                }

                @Override
                public void onAdClose(AdInfoModel materialId) {
                    super.onAdClose(materialId);
                    // Only a video watched to the end is reported to the page, by calling its
                    // global adsVideoPlayEnd function. Closing early shows the same toast as a
                    // load error.
                    if (isVideoComplete) {
                        if (mLWWebView != null) {
                            mLWWebView.loadUrl("javascript:adsVideoPlayEnd()");
                        }
                    } else {
                        ToastUtils.showShort("视频加载失败，请重试");
                    }
                    isRequesting = false;

                }
            });
        }


        /**
         * 同步Cookie
         */
        @JavascriptInterface
        public void syncCookie() {
            // Asks the CookieSyncManager to write cookies to storage; this method runs without the
            // site check.
            CookieSyncManager.getInstance().sync();
        }

    }

    @Override
    public void onLoad(WebView view, int progress) {
        // Each progress update shows the indicator and cancels any fade-out that onFinish started,
        // so a new load after a finished one is visible again.
        mCoolIndicator.setVisibility(View.VISIBLE);
        mCoolIndicator.setProgress(progress);
        mCoolIndicator.clearAnimation();
        mCoolIndicator.setEnabled(false);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void onFinish() {
        Animation animation = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out);
        // Fill-after keeps the faded state once the animation ends, and the view is also set
        // INVISIBLE, so it stays hidden until onLoad shows it again.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        mCoolIndicator.startAnimation(animation);
        mCoolIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSetTitle(WebView view, String title) {
        // A page with no title falls back to the title from the intent.
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setText(mTitle);
        } else {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void onError(WebView view, int errorCode, String description, String failingUrl) {
        if (mTitleTv != null) {
            // A load error puts back the intent title, replacing any page title already shown.
            mTitleTv.setText(mTitle);
        }
    }

    private boolean isSpecialTitle(String title) {
        // Compiles the pattern on every call and reports whether the title contains any character
        // from REGEX_TITLE.
        Pattern pattern = Pattern.compile(REGEX_TITLE);
        return pattern.matcher(title).find();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and exit chooses between history navigation and closing;
        // other keys keep the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit(true);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean isSameUrl() {
        if (mLWWebView == null) {
            return false;
        }

        // Exact string comparison, so a redirected or otherwise rewritten URL for the first page
        // makes this false.
        return mLWWebView.getUrl() != null && mLWWebView.getUrl().equals(mUrl);
    }

    /**
     * Example: opened on page A, the user follows links to B and then C. Back from C goes to B,
     * back from B goes to A, and back on A closes the screen even if the WebView history holds
     * pages before A. With no history, the first back press closes the screen.
     */
    protected void exit(boolean usePhysicalkey) {
        if (isSameUrl()) {
            goBackFinsh(usePhysicalkey);
            finish();
        } else {
            if (mLWWebView != null && mLWWebView.canGoBack()) {
                mLWWebView.goBack();
            } else {
                goBackFinsh(usePhysicalkey);
                finish();
            }
        }
    }

    /**
     * Empty hook called just before finish on both closing paths; the flag tells a back key from
     * the title-bar arrow.
     */
    protected void goBackFinsh(boolean usePhysicalkey) {
    }

    private void updateNetworkState() {
        // Reloads only when the error view was showing, meaning the previous attempt found no
        // network.
        if (noNetWork.getVisibility() == View.VISIBLE) {
            mLWWebView.reload();
        }
        // The page and the error view swap visibility according to the current connection state.
        webLayout.setVisibility(NetworkUtils.isConnected() ? View.VISIBLE : View.GONE);
        if (NetworkUtils.isConnected()) {
            noNetWork.setVisibility(View.GONE);
        } else {
            noNetWork.showErrorView();
            noNetWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLWWebView != null) {
            // Releases the WebView when the activity is torn down.
            mLWWebView.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; mTitle and mUrl keep the values injected in
        // onCreate, and the page is not reloaded.
        setIntent(intent);
    }

    @Override
    public Resources getResources() {
        if (res == null) {
            res = super.getResources();
        }

        Configuration cf = res.getConfiguration(); // 获取设置对象
        // Every call forces the font scale back to 1.0, so sp text sizes on this screen ignore the
        // user's system font-size setting.
        cf.fontScale = 1.0f; // 设置默认

        res.updateConfiguration(cf, res.getDisplayMetrics());

        return res;
    }

    public void downloadApk(String url) {
        // Uses the application context, because the activity finishes right after the download is
        // started.
        DownloadParameter downloadParameter = new DownloadParameter(getApplicationContext(), url);
        DownIntentService.startDownIntentService(downloadParameter);
    }

}

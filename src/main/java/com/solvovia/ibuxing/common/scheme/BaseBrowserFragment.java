/*
 * Hosts a WebView whose MyBaseWebViewClient is told which main tab is selected. As a tab it
 * listens for TabIndexEvent through EventBus, forwards the index and calls checkCache when its own
 * tab is chosen; opened alone, it marks its index as selected once and pushes page titles to the
 * host activity. Registration happens in initView and is undone in onDestroyView together with
 * destroying the WebView.
 */
package com.solvovia.ibuxing.common.scheme;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.base.SimpleFragment;
import com.solvovia.ibuxing.utils.MyBaseWebViewClient;
import com.solvovia.ibuxing.utils.event.TabIndexEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页：用 MyBaseWebViewClient 加载链接。作为主页Tab时记录选中的Tab，
 * 切到网页Tab时补弹缓存的翻倍弹窗；单独打开时网页总在前台。
 */
public class BaseBrowserFragment extends SimpleFragment {
    /**
     * Index carried by TabIndexEvent when this page's tab is chosen.
     */
    public static final int TAB_INDEX = 2;
    private static final String ARG_IS_TAB = "is_tab";

    private WebView mWebView;
    private MyBaseWebViewClient mWebViewClient;
    private boolean mIsTab;

    public static BaseBrowserFragment newInstance(boolean isTab, String url) {
        BaseBrowserFragment fragment = new BaseBrowserFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TAB, isTab);
        args.putString(BrowserActivity.EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_browser;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        // Missing arguments mean a standalone page with no URL, which loads nothing.
        mIsTab = args != null && args.getBoolean(ARG_IS_TAB);
        String url = args == null ? null : args.getString(BrowserActivity.EXTRA_URL);
        mWebView = mView.findViewById(R.id.webView);
        ImageView loadImg = mView.findViewById(R.id.ivLoading);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebViewClient = new MyBaseWebViewClient(mActivity, loadImg);
        if (!mIsTab) {
            // Outside the tab bar no TabIndexEvent arrives, so the index is fixed to this page's
            // tab once here.
            mWebViewClient.setSelectIndex(TAB_INDEX);
        }
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only standalone pages retitle the activity; BrowserActivity copies the title
                // into its title bar in onTitleChanged.
                if (!mIsTab && mActivity != null) {
                    mActivity.setTitle(title);
                }
            }
        });
        if (mIsTab) {
            // Only tab instances subscribe; onDestroyView checks isRegistered because standalone
            // ones never did.
            EventBus.getDefault().register(this);
        }
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabIndex(TabIndexEvent event) {
        mWebViewClient.setSelectIndex(event.getIndex());
        // checkCache runs only when the selected tab is this page's, after the client already has
        // the new index.
        if (event.getIndex() == TAB_INDEX) {
            mWebViewClient.checkCache(mWebView);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 网页能后退时后退并返回 true
     */
    public boolean goBack() {
        // mWebView is null after onDestroyView, so a late back press falls through to the
        // activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before destroying the WebView keeps events from reaching a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}

/*
 * Passes the WebView's load progress and page title on to a WebViewListener, calling the platform
 * handler first each time.
 */
package com.quatatec.unitionadaction.webview.impl;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把加载进度和网页标题交给 WebViewListener
 */
public class LWWebChromeClient extends WebChromeClient {
    /**
     * Must not be null: both callbacks call it without a check.
     */
    private final WebViewListener listener;

    /**
     * The Context argument is not stored or used.
     */
    public LWWebChromeClient(Context context, WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.onLoad(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        listener.onSetTitle(view, title);
    }
}

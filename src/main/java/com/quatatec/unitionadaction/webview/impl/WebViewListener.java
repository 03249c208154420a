/*
 * Callbacks through which the web clients report progress from 0 to 100, completion, the page
 * title and load errors.
 */
package com.quatatec.unitionadaction.webview.impl;

import android.webkit.WebView;

/**
 * 网页加载进度、完成、标题和错误的回调
 */
public interface WebViewListener {

    void onLoad(WebView view, int progress);

    void onFinish();

    void onSetTitle(WebView view, String title);

    void onError(WebView view, int errorCode, String description, String failingUrl);
}

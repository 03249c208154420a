/*
 * A WebView that turns on JavaScript and DOM storage in its settings when built; the one-argument
 * constructor delegates to the two-argument one, so every instance gets both settings.
 */
package com.quatatec.unitionadaction.webview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 打开 JavaScript 和 DOM 存储的 WebView，供网页调用 JS 桥
 */
public class LWWebView extends WebView {

    public LWWebView(Context context) {
        this(context, null);
    }

    /**
     * The lint suppression only silences the JavaScript warning and changes nothing at run time.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public LWWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}

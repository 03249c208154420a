/*
 * Decides which links stay in the WebView and reports the page lifecycle. A null, http or https
 * URL loads in place; any other scheme goes to the system as an ACTION_VIEW intent. Page start
 * only shows the progress bar, while finish and error go to the WebViewListener, and this class
 * never hides the indicator itself.
 */
package com.quatatec.unitionadaction.webview.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatec.unitionadaction.webview.coolindicator.CoolIndicator;

/**
 * http(s) 链接在网页内打开，其它协议交给系统；页面开始时显示进度条，完成和出错交给 WebViewListener
 */
public class LWWebviewClient extends WebViewClient {
    private final Context context;
    private final WebViewListener listener;
    private final CoolIndicator indicator;

    public LWWebviewClient(Context context, WebViewListener listener, CoolIndicator indicator) {
        this.context = context;
        this.listener = listener;
        this.indicator = indicator;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // startActivity throws when no app handles the scheme; the exception is only printed, and
        // true is still returned so the WebView does not try to load the URL either.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onFinish();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The listener gets the same error code, description and failing URL that the WebView
        // reported.
        listener.onError(view, errorCode, description, failingUrl);
    }
}

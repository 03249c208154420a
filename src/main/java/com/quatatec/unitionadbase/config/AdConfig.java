/*
 * Holds the app id and channel, both empty strings by default, and a web page style that is
 * created the first time it is read.
 */
package com.quatatec.unitionadbase.config;

/**
 * 广告SDK配置：应用ID、渠道和内置网页的样式
 */
public class AdConfig {
    private String appId = "";
    private String channel = "";
    private WebViewConfig webViewConfig;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    /** 未设置时用默认样式 */
    public WebViewConfig getWebViewConfig() {
        // The default object is stored, so later reads share one WebViewConfig.
        if (webViewConfig == null) {
            webViewConfig = new WebViewConfig();
        }
        return webViewConfig;
    }
}

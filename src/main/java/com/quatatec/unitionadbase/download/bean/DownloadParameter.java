/*
 * Carries what a download needs. The Context and URL are fixed at construction, while the file
 * name and icon URL are optional, stay null until set, and use setters that return this object for
 * chaining.
 */
package com.quatatec.unitionadbase.download.bean;

import android.content.Context;

/**
 * 下载参数：发起下载的 Context、地址，以及可选的文件名和图标地址
 */
public class DownloadParameter {
    private final Context context;
    private final String url;
    private String name;
    private String iconUrl;

    public DownloadParameter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public DownloadParameter setName(String name) {
        this.name = name;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public DownloadParameter setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }
}

/*
 * Lazily creates one shared instance and builds the web game page URL from the configured web
 * root.
 */
package com.solvovia.ibuxing.utils;

import com.solvovia.ibuxing.app.EnvConfig;

/**
 * 小游戏的网页版：系统不支持游戏SDK时在浏览页打开
 */
public class XianWanSdkManager {

    private static volatile XianWanSdkManager instance = null;

    private XianWanSdkManager() {
    }

    /**
     * Double-checked locking on the volatile field, so at most one instance is created across
     * threads.
     */
    public static XianWanSdkManager getInstance() {
        if (instance == null) {
            synchronized (XianWanSdkManager.class) {
                if (instance == null) {
                    instance = new XianWanSdkManager();
                }
            }
        }
        return instance;
    }

    /** 网页版游戏地址（H5 服务器上） */
    public String getUrl() {
        // The path is appended directly, so webUrl must end with a slash for the result to be a
        // valid URL.
        return EnvConfig.webUrl + "game/index.html";
    }
}

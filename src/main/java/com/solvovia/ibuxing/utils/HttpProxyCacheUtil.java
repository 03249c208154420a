/*
 * Holds one process-wide HttpProxyCacheServer, a local proxy that caches HTTP media, and creates
 * it lazily on the first request.
 */
package com.solvovia.ibuxing.utils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.solvovia.ibuxing.app.AppApplication;

public class HttpProxyCacheUtil {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile HttpProxyCacheUtil instance;
    private HttpProxyCacheServer proxy;

    private HttpProxyCacheUtil() {
    }

    public static HttpProxyCacheUtil getInstance() {
        if (instance == null) {
            synchronized (HttpProxyCacheUtil.class) {
                if (instance == null) {
                    instance = new HttpProxyCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Built against the application context from AppApplication, which must already exist; the
     * cache limit is 1024*1024*1024 bytes, that is 1 GiB.
     */
    public HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(AppApplication.getInstance())
                    .maxCacheSize(1024 * 1024 * 1024).build();
        }
        return proxy;
    }
}

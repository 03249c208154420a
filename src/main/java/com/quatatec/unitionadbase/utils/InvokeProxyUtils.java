/*
 * Calls static methods of the ad SDK class, found by name through reflection. preLoad only prints
 * a failure, while loadAd turns any failure, such as a missing class or method, into
 * onAdLoadError("-1", …) on the callback.
 */
package com.quatatec.unitionadbase.utils;

import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;

import java.lang.reflect.Method;

/**
 * 通过反射调用广告聚合SDK（MidasAdSdk），使网页模块不直接依赖它；SDK不在包内时加载回调失败
 */
public class InvokeProxyUtils {

    private static final String SDK_CLASS = "com.quatatec.unitionadproxy.MidasAdSdk";

    public static void preLoad(String adPositionId) {
        try {
            // The receiver passed to invoke is null, so this works only if preLoad(String) is
            // static.
            Class.forName(SDK_CLASS).getMethod("preLoad", String.class).invoke(null, adPositionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAd(String adPositionId, AbsAdBusinessCallback callback) {
        try {
            Method loadAd = Class.forName(SDK_CLASS).getMethod("loadAd", String.class, AbsAdBusinessCallback.class);
            // An exception thrown inside the SDK's loadAd comes back wrapped in
            // InvocationTargetException and is also reported as a load error.
            loadAd.invoke(null, adPositionId, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onAdLoadError("-1", "ad sdk unavailable: " + e);
            }
        }
    }
}

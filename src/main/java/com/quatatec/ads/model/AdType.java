package com.quatatec.ads.model;

/**
 * 广告类型
 * <p>
 * - BANNER - 横幅广告
 * - INTERSTITIAL - 插屏广告
 * - NATIVE - 原生广告
 * - NATIVE_BANNER - 原生横幅广告
 * - NATIVE_INTERSTITIAL - 原生插屏广告
 * - REWARDED - 激励视频广告
 * - SPLASH - 开屏广告
 * - NATIVE_EXPRESS - 模板渲染信息流广告
 * - FULL_SCREEN_VIDEO - 全屏视频广告
 */
public enum AdType {
    /**
     * NONE means no ad type; switches over this enum must handle it as well.
     */
    NONE,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    NATIVE_BANNER,
    NATIVE_INTERSTITIAL,
    REWARDED,
    SPLASH,
    NATIVE_EXPRESS,
    FULL_SCREEN_VIDEO
}

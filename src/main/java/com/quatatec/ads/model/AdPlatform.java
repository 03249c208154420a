package com.quatatec.ads.model;

/**
 * 广告平台
 * <p>
 * - CSJ - 穿山甲
 * - YLH - 优量汇
 */
public enum AdPlatform {
    /**
     * NONE means no platform; switches over this enum must handle it.
     */
    NONE,
    CSJ,
    YLH
}

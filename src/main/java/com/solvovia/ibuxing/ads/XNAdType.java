/*
 * Lists the ad kinds the app tells apart.
 */
package com.solvovia.ibuxing.ads;

public enum XNAdType {
    NATIVE_BANNER,
    NATIVE_INTERSTITIAL,
    REWARDED_VIDEO,
    FULL_SCREEN_VIDEO,
    NATIVE_TEMPLATE,
    SPLASH,
    TUIA_QIANDAO,
    TUIA_PIAOFU,
    TUIA_DAFUWENG
}

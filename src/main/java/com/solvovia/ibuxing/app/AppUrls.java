/*
 * Absolute addresses of the H5 pages the app opens, each built by appending a fixed relative path
 * to EnvConfig.webUrl.
 */
package com.solvovia.ibuxing.app;

/**
 * H5 页面地址（随 EnvConfig 的服务器地址变化）
 */
public class AppUrls {
    /**
     * Every field is computed once, when this class is first loaded, so EnvConfig.applyEnvironment
     * must run before any of them is read; later changes to webUrl are not reflected unless a
     * field is reassigned.
     */
    public static String TAB_BROWSER_URL = EnvConfig.webUrl + "tab/index.html";
    public static String EARN_METHOD_URL = EnvConfig.webUrl + "earn/method.html";
    public static String EARN_MONEY_URL = EnvConfig.webUrl + "earn/money.html";
    public static String INVITE_FRIEND_URL = EnvConfig.webUrl + "invite/index.html";
    public static String STEP_RECORD_URL = EnvConfig.webUrl + "step/record.html";
    public static String WALLET_URL = EnvConfig.webUrl + "wallet/index.html";
    public static String WITHDRAWAL_URL = EnvConfig.webUrl + "wallet/withdrawal_new.html";
    public static String SERVICE_AGREEMENT_URL = EnvConfig.webUrl + "agreement/service.html";
    public static String PROXY_URL = EnvConfig.webUrl + "agreement/privacy.html";
}

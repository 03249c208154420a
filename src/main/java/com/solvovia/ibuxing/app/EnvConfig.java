/*
 * Holds the server addresses and app credentials as mutable statics. applyEnvironment fills them
 * from JVM system properties, and URL builders elsewhere read them afterwards.
 */
package com.solvovia.ibuxing.app;

import android.app.Activity;
import android.app.Application;

/**
 * 服务器环境。地址不写死：取自系统属性 ibuxing.server（如 http://127.0.0.1:8080），
 * 由启动命令和测试设置；应用密钥同样取自 ibuxing.appKey / ibuxing.appSecret。
 */
public class EnvConfig {
    public static final String SERVER_PROPERTY = "ibuxing.server";

    /** 网关地址，以 / 结尾 */
    public static String gatewayUrl = "";
    /** 数据上报地址 */
    public static String currentDataProbeUrl = "";
    /** 网页地址根 */
    public static String webUrl = "";
    public static String appKey = "YOUR_APP_ID";
    public static String appSecret = "YOUR_APP_SECRET";

    public static void applyEnvironment(Application application) {
        String server = System.getProperty(SERVER_PROPERTY, "");
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        gatewayUrl = server + "/walkingapigateway/";
        currentDataProbeUrl = server + "/dataprobe/";
        webUrl = server + "/html/";
        // When the key or secret property is absent, the current value is kept, so a later call
        // without these properties does not wipe an earlier setting.
        appKey = System.getProperty("ibuxing.appKey", appKey);
        appSecret = System.getProperty("ibuxing.appSecret", appSecret);
    }

    /**
     * 环境切换入口只在调试包打开；发布包什么也不做
     */
    public static void setupDebugEntry(Activity activity) {
    }
}

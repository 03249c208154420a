/*
 * Builds the header set for a gateway request anew on each call, with a fresh request id, the
 * current time, and a signature computed from that same time.
 */
package com.solvovia.ibuxing.utils.net;

import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.utils.AndroidUtil;

import java.util.UUID;

import okhttp3.Headers;

/**
 * 网关请求公共头（含签名）。所有接口请求都用这一份：
 * sign = HmacSHA256(appKey + timestamp, appSecret)
 */
public class RequestHeaders {

    public static Headers build() {
        // Read once so the timestamp header and the signed string use the same value. Two separate
        // reads could differ by a millisecond and break the signature.
        long timestamp = System.currentTimeMillis();
        // OkHttp's Headers.Builder.add throws on a null value or a non-ASCII character, so every
        // value below must be non-null ASCII text.
        return new Headers.Builder()
                .add("request-id", UUID.randomUUID().toString()) // 唯一的id，用来全局问题追查
                .add("language", "cn")   // 语言编码
                .add("request-agent", "1") // 请求来源
                .add("device-id", AndroidUtil.getDeviceID()) // 设备id
                .add("os-version", "0")  // 系统版本号
                .add("sdk-version", "" + AndroidUtil.getAndroidSDKVersion())  // SDK版本号
                .add("phone-model", AndroidUtil.getSystemModel())   // 手机型号
                .add("market", AndroidUtil.getMarketId())
                .add("app-version", AndroidUtil.getAppVersionName())     // 应用版本号
                .add("app-name", "1")        // 应用名称
                .add("app-id", EnvConfig.appKey) // 应用id
                .add("timestamp", "" + timestamp)    // 时间戳：毫秒
                .add("sign", AndroidUtil.hashByHmacSHA256(EnvConfig.appKey + timestamp, EnvConfig.appSecret))       // 签名
                .add("customer-id", AndroidUtil.getCustomerId())    // 用户id
                .add("access-token", AndroidUtil.getToken()) // 用户token
                .build();
    }
}

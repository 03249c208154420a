/*
 * Builds the header set that HttpHelp's interceptor puts on each outgoing request.
 * createCommonHeaders collects device, app and config values and stamps the current time. When
 * GlobalConstants.sAdConfig is set, it also adds a sign that hashByHmacSHA256 computes over the
 * app id followed by that timestamp. Each call makes a new request id and timestamp, so the
 * headers differ from one request to the next.
 */
package com.quatatec.unitionadbase.http.utils;

import android.os.Build;
import android.text.TextUtils;

import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.utils.AppUtils;
import com.blankj.utilcode.util.LogUtils;

import java.net.URLEncoder;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;

public class HeadersHandler {

    public static Headers createCommonHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // Removing the hyphens from the UUID leaves 32 hex characters.
        builder.add("request-id", UUID.randomUUID().toString().replaceAll("-", ""));
        builder.add("request-agent", 1 + "");
        builder.add("os-version", 0 + "");
        builder.add("sdk-version", "1.4.3.143");
        builder.add("sdk-version-code", 12 + "");
        String phoneModel = Build.BRAND;
        if (!TextUtils.isEmpty(phoneModel)) {
            try {
                // The brand is URL-encoded so spaces or non-ASCII characters stay valid in a
                // header value; if encoding throws, the header is left out.
                builder.add("phone-model", URLEncoder.encode(phoneModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (GlobalConstants.sAdConfig != null && !TextUtils.isEmpty(GlobalConstants.sAdConfig.getChannel())) {
            builder.add("market-name", GlobalConstants.sAdConfig.getChannel());
        }
        builder.add("app-version", AppUtils.getVersionName() + "");
        builder.add("app-version-code", AppUtils.getVersionCode() + "");
        builder.add("language", "zh");
        builder.add("gps-lng", "");
        builder.add("gps-lat", "");
        if (GlobalConstants.sAdConfig != null) {
            builder.add("app-id", GlobalConstants.sAdConfig.getAppId() + "");
        }
        //生成时间戳
        long timestamp = System.currentTimeMillis();
        builder.add("timestamp", String.valueOf(timestamp));
        if (GlobalConstants.sAdConfig != null) {
            //生成签名字符串
            String signString = GlobalConstants.sAdConfig.getAppId() + timestamp;
            String sign = hashByHmacSHA256(signString, "YOUR_SIGN_SECRET");
            //同构签名算法生成的sign，放入头部
            builder.add("sign", sign);
        }

        builder.add("xnid", "");

        return builder.build();
    }


    /**
     * Returns the HMAC-SHA256 of the UTF-8 bytes of algorithmData under the UTF-8 bytes of key, as
     * 64 uppercase hex characters; on any exception it logs the message and returns the empty
     * string.
     */
    public static String hashByHmacSHA256(String algorithmData, String key) {
        String sign = "";
        try {
            // 获取HmacSHA256算法对象
            Mac  sha256 = Mac.getInstance("HmacSHA256");
            //新建secret密钥
            SecretKeySpec mac = new SecretKeySpec(key.getBytes("UTF-8"), 0, key.getBytes("UTF-8").length, "HmacSHA256");
            //用secret密钥初始化sha256哈希函数
            sha256.init(mac);
            //获取哈希后的数据thisSha256
            byte[] thisSha256 = sha256.doFinal(algorithmData.getBytes("UTF-8"));
            /**
             * 数据转换为大写十六进制字符串
             */
            StringBuffer buffer = new StringBuffer();
            for (byte aThisSha256 : thisSha256) {
                // Adding 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                // pair: byte 0x0A gives "10a" and then "0a"; byte -1 masks to 0xFF, giving "1ff"
                // and then "ff".
                buffer.append(Integer.toHexString(0x0100 + (aThisSha256 & 0x00FF)).substring(1, 3));
            }
            sign = buffer.toString().toUpperCase();

        } catch (Exception e) {
            LogUtils.d("通过HmacSHA256进行哈希出现异常：" + e.getMessage());
        }
        return sign;
    }
}

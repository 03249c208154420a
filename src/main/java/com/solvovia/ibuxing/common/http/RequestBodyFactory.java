/*
 * Builds OkHttp request bodies by serialising a parameter map to JSON with Gson; the login body
 * fills fixed field names and adds the device id.
 */
package com.solvovia.ibuxing.common.http;

import com.google.gson.Gson;
import com.solvovia.ibuxing.utils.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口请求体：参数转为 JSON
 */
public class RequestBodyFactory {
    /**
     * Parsed once and shared by every body this class creates.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    public static RequestBody createRequestBody(Map<String, Object> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    /**
     * 领取金币的请求体
     */
    public static RequestBody createReceiveBody(Map<String, Object> params) {
        // Produces exactly the same body as createRequestBody.
        return createRequestBody(params);
    }

    /**
     * 登录的请求体
     * @param loginType "1" 微信登录（id 为 openId），"2" 设备登录（id 为设备标识）
     */
    public static RequestBody createLoginBody(String loginType, String id, String nickname, String avatar) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", loginType);
        params.put("loginId", id);
        params.put("nickname", nickname);
        params.put("userAvatar", avatar);
        // The device id is added here, so callers pass only the login data.
        params.put("deviceId", AndroidUtil.getDeviceID());
        return createRequestBody(params);
    }
}

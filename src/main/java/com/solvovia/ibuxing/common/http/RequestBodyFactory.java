package com.solvovia.ibuxing.common.http;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口请求体：参数转为 JSON
 */
public class RequestBodyFactory {
    private static final MediaType JSON = MediaType.parse("application/json");

    public static RequestBody createRequestBody(Map<String, Object> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    /**
     * 领取金币的请求体
     */
    public static RequestBody createReceiveBody(Map<String, Object> params) {
        return createRequestBody(params);
    }
}

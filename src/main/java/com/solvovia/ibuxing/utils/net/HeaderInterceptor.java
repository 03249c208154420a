/*
 * Adds the shared gateway headers to every outgoing OkHttp request.
 */
package com.solvovia.ibuxing.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共签名头
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // headers() replaces the request's whole header set, so headers set on a request before
        // this interceptor runs are dropped. The method and body carry over unchanged.
        Request request = chain.request().newBuilder()
                .headers(RequestHeaders.build())
                .method(chain.request().method(), chain.request().body())
                .build();
        return chain.proceed(request);
    }
}

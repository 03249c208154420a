/*
 * Sends HTTP requests through one shared OkHttpClient and turns JSON replies into typed results
 * for HttpCallback. post and getInChildThread put getBaseUrl in front of a relative path. post
 * hands its request to sendRequest, which posts each callback to the main thread; getInChildThread
 * hands its request to sendRequestAndCallBackInThread, which calls back on OkHttp's worker thread.
 * Both parse the body into a BaseResponse whose data type is read from the callback's generic
 * superclass, then report success, the server's error, or a local error code. Every request also
 * passes through the interceptor, which replaces its headers with HeadersHandler's freshly signed
 * set.
 */
package com.quatatec.unitionadbase.http.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.http.callback.HttpCallback;
import com.quatatec.unitionadbase.http.model.BaseResponse;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelp {
    private Gson gson;
    //okHttpClient对象
    OkHttpClient mOkHttpClient;
    //主线程Handler，用于把请求结果回调切回主线程
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created eagerly when the class loads, so the client, its connection pool and its dispatcher
     * exist once and are reused by every request.
     */
    private static final HttpHelp ourInstance = new HttpHelp();

    public static HttpHelp getInstance() {
        return ourInstance;
    }


    private HttpHelp() {
        try {
            // Connects and writes wait up to 5 seconds, reads up to 20; the pool keeps up to 30
            // idle connections, each for 30 seconds.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS) //设置连接超时时间
                    .writeTimeout(5, TimeUnit.SECONDS) //设置写超时时间
                    .readTimeout(20, TimeUnit.SECONDS) //设置读取超时时间
                    .followRedirects(true)
                    .connectionPool(new ConnectionPool(30, 30, TimeUnit.SECONDS))
                    .addInterceptor(chain -> {
                        // headers(...) replaces the request's whole header set, so any header a
                        // caller put on a Request is dropped in favour of the common set, with a
                        // new request id, timestamp and sign for each call.
                        Request newRequest = chain.request().newBuilder().headers(HeadersHandler.createCommonHeaders()).build();
                        return chain.proceed(newRequest);
                    })
                    .build();

            // Sets the dispatcher limits to 40 concurrent calls per host and 80 overall; calls
            // beyond that wait in the dispatcher's queue.
            mOkHttpClient.dispatcher().setMaxRequestsPerHost(40);
            mOkHttpClient.dispatcher().setMaxRequests(80);

            gson = new Gson();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * okHttp的Post请求，提交json数据
     */
    public <T> void post(String url, String json, final HttpCallback<T> callback) {
        //构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        //构建我们的请求
        Request request = new Request.Builder()
                .url(getBaseUrl() + url)
                .post(body)
                .build();
        //开始请求把请求回来的数据进行解析
        sendRequest(request, callback);
    }

    /**
     * Get请求，回调在子线程执行
     */
    public <T> void getInChildThread(String url, final HttpCallback<T> callback) {
        // With no method set, the builder makes a GET; url is appended to the base as it is, so
        // "ad/list" becomes the base plus "ad/list", and because both bases end in a slash, a
        // leading slash would double it.
        Request request = new Request.Builder()
                .url(getBaseUrl() + url)
                .build();
        sendRequestAndCallBackInThread(request, callback);
    }

    /**
     * 异步请求okhttp，回调在子线程执行
     */
    public <T> void sendRequestAndCallBackInThread(final Request request, final HttpCallback<T> callback) {


        // When callback is null, the call is created but never enqueued, so nothing is sent.
        Call call = mOkHttpClient.newCall(request);
        if (callback != null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network-level failures such as timeouts or refused connections arrive here;
                    // with no HTTP status available, the IO error code takes its place, together
                    // with the not-arrived code.
                    callback.onFailure(Integer.parseInt(ErrorCode.HTTP_RESPONSE_IO_EXCEPTION_CODE.errorCode), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), ErrorCode.HTTP_RESPONSE_IO_EXCEPTION_CODE.errorMsg);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    boolean requestFailed = false;
                    try {
                        // Only the status equal to HTTP_RESPONSE_SUCCESS_CODE has its body parsed;
                        // any other status sets requestFailed and is reported after the response
                        // is closed.
                        if (response.code() == Integer.parseInt(ErrorCode.HTTP_RESPONSE_SUCCESS_CODE.errorCode)) {
                            try {
                                assert response.body() != null;
                                // string() reads the whole body into memory and can be read only
                                // once, so it is stored before logging and parsing.
                                String jsonStr = response.body().string();
                                TraceAdLogger.debug(jsonStr);

                                // Builds the type BaseResponse<X>, where X comes from the
                                // callback's class, so data is deserialized into the type the
                                // caller declared.
                                ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, BaseResponse.class, getSuperclassTypeParameter(callback));
                                BaseResponse<T> resultMoudle = gson.fromJson(jsonStr, type);

                                if (resultMoudle != null && resultMoudle.isSuccess()) {
                                    callback.onSuccess(response.code(), "3", resultMoudle.data);
                                } else {
                                    // A body that parses but is not successful reports the
                                    // server's own code and msg; a null parse result, which Gson
                                    // gives for an empty body, and any read or parse exception
                                    // both report the not-arrived code.
                                    if (resultMoudle != null) {
                                        callback.onFailure(response.code(), resultMoudle.code, resultMoudle.msg);
                                    } else {
                                        callback.onFailure(response.code(), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorMsg);
                                    }
                                }
                            } catch (Exception e) {
                                callback.onFailure(response.code(), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorMsg);
                            }
                        } else {
                            requestFailed = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestFailed = true;
                    } finally {
                        // The response is closed on every path so its connection can go back to
                        // the pool; errors while closing are only printed.
                        try {
                            if (response != null) {
                                response.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //响应关闭后再回调失败
                    if (requestFailed) {
                        // code() and message() still work after close because they come from the
                        // status line, not the body.
                        callback.onFailure(response.code(), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), response.message());
                    }
                }
            });
        }


    }

    /**
     * 异步处理okhttp，回调切回主线程
     */
    public <T> void sendRequest(Request request, final HttpCallback<T> callback) {

        // Same flow as sendRequestAndCallBackInThread, but each callback is wrapped in
        // mHandler.post, so it runs on the main thread after this worker method has returned.
        Call call = mOkHttpClient.newCall(request);
        if (callback != null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //回调的方法执行在子线程。
                    mHandler.post(() -> callback.onFailure(Integer.parseInt(ErrorCode.HTTP_RESPONSE_IO_EXCEPTION_CODE.errorCode), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), ErrorCode.HTTP_RESPONSE_IO_EXCEPTION_CODE.errorMsg));
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    boolean requestFailed = false;
                    try {
                        if (response.code() == Integer.parseInt(ErrorCode.HTTP_RESPONSE_SUCCESS_CODE.errorCode)) {
                            try {
                                //回调的方法执行在子线程。
                                assert response.body() != null;
                                String jsonStr = response.body().string();
                                TraceAdLogger.debug(jsonStr);
                                ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, BaseResponse.class, getSuperclassTypeParameter(callback));
                                BaseResponse<T> resultMoudle = gson.fromJson(jsonStr, type);

                                if (resultMoudle != null && resultMoudle.isSuccess()) {
                                    mHandler.post(() -> callback.onSuccess(response.code(), "3", resultMoudle.data));
                                } else {
                                    if (resultMoudle != null) {
                                        mHandler.post(() -> callback.onFailure(response.code(), resultMoudle.code, resultMoudle.msg));
                                    } else {
                                        mHandler.post(() -> callback.onFailure(response.code(), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorMsg));
                                    }
                                }
                            } catch (Exception e) {
                                mHandler.post(() -> callback.onFailure(response.code(), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorMsg));
                            }
                        } else {
                            requestFailed = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        requestFailed = true;
                    } finally {
                        try {
                            if (response != null) {
                                response.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //响应关闭后再回调失败
                    if (requestFailed) {
                        // The posted lambda runs after close and uses only the status code and
                        // message that the response already holds.
                        mHandler.post(() -> callback.onFailure(response.code(), Integer.parseInt(ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION.errorCode), response.message()));
                    }
                }
            });
        }
    }


    /**
     * Reads the first type argument of the object's direct generic superclass, so an anonymous
     * class that extends a parameterized type yields that argument. If the direct superclass has
     * no type arguments, it returns Object.class, and Gson then fills data with its generic maps,
     * lists and primitives.
     */
    private static Type getSuperclassTypeParameter(Object subclass) {
        Type superclass = subclass.getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            return Object.class;
        }
        Type type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        return type;
    }

    public static String getBaseUrl() {
        // A non-null config whose isIsFormal is true selects the first base address; a null config
        // or a false flag selects the second.
        if (GlobalConstants.sAdConfig != null && GlobalConstants.sAdConfig.isIsFormal()) {
            return "https://api.example/";
        } else {
            return "https://test-api.example/";
        }
    }
}

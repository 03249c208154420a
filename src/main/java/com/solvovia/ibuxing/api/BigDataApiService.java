/*
 * Retrofit interface with one POST sending a caller-built RequestBody to /apis/v1/dataprobe,
 * parsed as BaseEntity.
 */
package com.solvovia.ibuxing.api;

import com.solvovia.ibuxing.base.BaseEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 埋点
 */
public interface BigDataApiService {

    @POST("/apis/v1/dataprobe")
    Observable<BaseEntity> statistics(@Body RequestBody body);

}

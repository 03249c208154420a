// Stand-in for the appdsn commoncore HTTP callback: success with the data, or failure with the error, request path and message.
package com.appdsn.commoncore.http.callback;

import com.appdsn.commoncore.http.exception.ApiException;

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailure(ApiException apiException, String requestPath, String message);
}

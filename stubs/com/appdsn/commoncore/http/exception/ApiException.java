// Stand-in for the appdsn commoncore HTTP error: an error code and message.
package com.appdsn.commoncore.http.exception;

public class ApiException extends Exception {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * A Throwable carrying a numeric code. Its message comes from messageOf(code), with an optional
 * detail in parentheses. Being a Throwable it can be thrown, though UpdateDownloader returns it as
 * a value instead.
 */
package com.solvovia.ibuxing.utils.update;

/**
 * 更新出错：2xxx 检查阶段，3xxx 下载阶段
 */
public class UpdateError extends Throwable {
    /** 没有可用的版本信息 */
    public static final int CHECK_NO_INFO = 2001;
    /** 下载时网络或读写出错 */
    public static final int DOWNLOAD_NETWORK_IO = 3001;
    /** 下载地址返回的不是 200 */
    public static final int DOWNLOAD_HTTP_STATUS = 3002;

    public final int code;

    public UpdateError(int code) {
        super(messageOf(code));
        this.code = code;
    }

    public UpdateError(int code, String detail) {
        // For example, code 3002 with detail "404" gives "下载失败，服务器返回错误(404)".
        super(messageOf(code) + "(" + detail + ")");
        this.code = code;
    }

    /** 2000 及以上都是出错（以下留给非出错的结果） */
    public boolean isError() {
        // All three defined codes are 2000 or more, so each counts as an error.
        return code >= 2000;
    }

    @Override
    public String toString() {
        // For example "[3001]下载失败，请检查网络(incomplete)".
        return "[" + code + "]" + getMessage();
    }

    private static String messageOf(int code) {
        switch (code) {
            case CHECK_NO_INFO:
                return "没有可用的更新信息";
            case DOWNLOAD_NETWORK_IO:
                return "下载失败，请检查网络";
            case DOWNLOAD_HTTP_STATUS:
                return "下载失败，服务器返回错误";
            default:
                // Any other code gets the generic message.
                return "更新出错";
        }
    }
}

package com.solvovia.ibuxing.utils.update;

/**
 * 下载方：接收下载进度，下载出错时先收到 setError 再收到 onFinish
 */
public interface IDownloadAgent extends OnDownloadListener {
    void setError(UpdateError error);
}

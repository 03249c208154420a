/*
 * UpdateDownloader calls these in start, progress, finish order.
 */
package com.solvovia.ibuxing.utils.update;

/**
 * 下载进度
 */
public interface OnDownloadListener {
    void onStart();

    /** 进度 0..100 */
    void onProgress(int progress);

    void onFinish();
}

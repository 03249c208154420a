/*
 * Single-method callback for code that must act between a finished download and its installation.
 */
package com.solvovia.ibuxing.callback;

/**
 * 下载完成（安装之前）
 */
public interface DownloadFinishListener {
    void onDownloadFinish();
}

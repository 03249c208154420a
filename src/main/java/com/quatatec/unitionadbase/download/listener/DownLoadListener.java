/*
 * Reports a download's start, its progress as bytes done out of total length, and its end.
 */
package com.quatatec.unitionadbase.download.listener;

/**
 * 下载状态回调：开始、进度（已下载/总长度，字节）、完成
 */
public interface DownLoadListener {
    void taskStart();

    void progress(long currentOffset, long totalLength);

    void taskEnd();
}

/*
 * Thin wrapper over an okdownload DownloadTask. The Builder collects the URL, folder, file name,
 * Wi-Fi flag and listener, the private constructor turns them into one task, and the public
 * methods query that task's status or enqueue it. downloadFile turns okdownload's per-block
 * callbacks into the three DownLoadListener calls: start, progress using the total length learned
 * in infoReady, and end only for a completed download. The status and download methods throw
 * RuntimeException when the task is null.
 */
package com.quatatec.unitionadbase.download;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.quatatec.unitionadbase.download.listener.DownLoadListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    /**
     * The single task built in initTask; every status check and the download use it.
     */
    private DownloadTask task;

    /**
     * Listener from the Builder, used by downloadFile only when that method receives null.
     */
    private DownLoadListener listener;  //下载状态回调

    private DownloadManager(Context context, String url, String filePath, String fileName, boolean isOnlyWify, DownLoadListener loadListener) {
        initTask(context, url, filePath, fileName, isOnlyWify, loadListener);
    }

    private void initTask(Context context, String url, String filePath, String fileName, boolean isOnlyWify, DownLoadListener loadListener) {
        listener = loadListener;
        // An empty URL makes construction fail, so build() throws instead of returning a manager
        // without a task.
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url is null");
        }
        File file;
        // Without a folder, the file goes to the external cache dir, or to the internal cache when
        // getExternalCacheDir returns null.
        if (TextUtils.isEmpty(filePath)) {
            file = getParentFile(context);
        } else {
            file = new File(filePath);
        }
        if (TextUtils.isEmpty(fileName)) {
            // 取url最后一个"/"之后的部分作为文件名
            fileName = url.substring(url.lastIndexOf("/") + 1);
            if (TextUtils.isEmpty(fileName)) {
                // A URL ending in "/" leaves an empty name, so the current time in milliseconds
                // followed by ".apk" is used.
                fileName = System.currentTimeMillis() + ".apk";
            }
        }
        //创建下载任务
        task =  new DownloadTask.Builder(url, file)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .setWifiRequired(isOnlyWify)
                .build();
    }

    private static File getParentFile(Context context) {
        File externalSaveDir = context.getExternalCacheDir();
        if (externalSaveDir == null) {
            return context.getCacheDir();
        } else {
            return externalSaveDir;
        }
    }

    /**
     * 检查task是否下载
     */
    public boolean checkDownLoad() {
        if (task == null) {
            throw new RuntimeException("task is null");
        }
        // Only COMPLETED counts; a partial or failed download returns false.
        return StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED;
    }


    /**
     * 检查是否有同样的路径同一个task正在运行
     */
    public boolean isSameTaskPendingOrRunning() {
        if (task == null) {
            throw new RuntimeException("task is null");
        }
        // True when a task with the same URL and target file is queued or running.
        return StatusUtil.isSameTaskPendingOrRunning(task);
    }


    /**
     * 获取任务存储的file路径
     */
    public String getFilePath() {
        // The service installs from this path once the download has finished.
        return task.getFile().getPath();
    }

    /**
     * 开始下载文件
     */
    public void downloadFile(DownLoadListener callback) {
        // Without a listener here, the one given to the builder is told.
        final DownLoadListener listener = callback != null ? callback : this.listener;
        if (task == null) {
            throw new RuntimeException("task is null");
        }

        // An already finished file is reported as taskStart followed by taskEnd at once, with no
        // progress calls, and nothing is queued.
        if (StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED) {
            if (listener != null) {
                listener.taskStart();
                listener.taskEnd();
            }
            return;
        }

        // enqueue runs the download asynchronously, and okdownload delivers the callbacks below.
        task.enqueue(new DownloadListener4WithSpeed() {

            // Stays 0 until infoReady runs, so any progress reported before then has a total of 0.
            private long totalLength;

            @Override
            public void taskStart(DownloadTask task) {
                if (listener != null) {
                    listener.taskStart();
                }
            }


            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long increaseBytes, SpeedCalculator
                    info) {

            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String
                    , List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean
                    fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                totalLength = info.getTotalLength();
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator
                    model) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset, SpeedCalculator model) {
                if (listener != null) {
                    listener.progress(currentOffset, totalLength);
                }
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator model) {
                // Errors, cancels and every other end cause produce no listener call, so the
                // caller hears only about success.
                if (listener != null && cause == EndCause.COMPLETED) {
                    listener.taskEnd();
                }
            }
        });
    }


    /**
     * DownloadManager  构建类
     */
    public static class Builder {
        /**
         * url and context are fixed by the constructor; the rest default to the cache folder, a
         * name taken from the URL, any network, and no listener.
         */
        final String url;
        final Context context;
        private String filePath;  //文件路径
        private String fileName;  //文件名称
        private boolean isOnlyWify = false; //是否仅仅wify下载
        private DownLoadListener loadListener;   //下载状态回调

        public Builder( Context context,String url ){
            this.url = url;
            this.context = context;
        }
        public Builder setOnlyWify(boolean isOnlyWify) {
            this.isOnlyWify = isOnlyWify;
            return this;
        }

        public Builder setFilePath(String path) {
            this.filePath = path;
            return this;
        }

        public Builder setFileName(String name) {
            this.fileName = name;
            return this;
        }



        public Builder setListener(DownLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public DownloadManager build() {
            // The task is built here straight away, so an empty URL throws from build().
            return new DownloadManager(context,url, filePath, fileName, isOnlyWify, loadListener);
        }
    }

}

/*
 * Background service that downloads a file, by default treated as an APK, and then installs it.
 * startDownIntentService packs the URL, an optional file name and an optional icon URL into an
 * ACTION_DOWNLOAD intent. onHandleIntent runs on the IntentService worker thread and either
 * downloads or, for any other action, installs the file at EXTRA_PATH. A download goes through
 * DownloadManager: a task already running only shows a toast, a completed one is installed at
 * once, and otherwise progress is shown in a notification and the file is installed when the task
 * ends.
 */
package com.quatatec.unitionadbase.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.quatatec.unitionadbase.download.bean.DownloadParameter;
import com.quatatec.unitionadbase.download.listener.DownLoadListener;
import com.solvovia.ibuxing.utils.update.UpdateUtil;

import java.io.File;

public class DownIntentService extends IntentService {

    /**
     * onHandleIntent never compares against this value; every action other than ACTION_DOWNLOAD
     * goes to the install path.
     */
    public static final String ACTION_INSTALL = "ACTION_INSTALL";
    public static final String ACTION_DOWNLOAD = "ACTION_DOWNLOAD";

    public static final String EXTRA_URL = "EXTRA_URL";

    /**
     * Read only on the install path; startDownIntentService never sets it.
     */
    public static final String EXTRA_PATH = "EXTRA_PATH";

    public static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    public static final String EXTRA_ICON_URL = "EXTRA_ICON_URL";

    private static final String TAG = "DownIntentService";



    public DownIntentService() {
        super("DownIntentService");
    }



    /**
     * 开始download service
     * @param downloadParameter 下载参数
     */
    public static void startDownIntentService( DownloadParameter downloadParameter) {
        // The parameter's context starts the service; an empty name or icon URL is left out, so
        // that extra reads back as null.
        Intent startIntent = new Intent(downloadParameter.getContext(), DownIntentService.class);
        startIntent.setAction(ACTION_DOWNLOAD);
        startIntent.putExtra(EXTRA_URL, downloadParameter.getUrl());
        String name = downloadParameter.getName();
        if (!TextUtils.isEmpty(name)) {
            startIntent.putExtra(EXTRA_FILE_NAME, name);
        }
        String iconUrl = downloadParameter.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            startIntent.putExtra(EXTRA_ICON_URL, iconUrl);
        }
        downloadParameter.getContext().startService(startIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_DOWNLOAD.equals(intent.getAction())) {
            onDownloadFile(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_FILE_NAME), intent.getStringExtra(EXTRA_ICON_URL));
        } else {
            // Any action other than ACTION_DOWNLOAD, including a null action, lands here; without
            // a path nothing happens.
            String filePath = intent.getStringExtra(EXTRA_PATH);
            if (!TextUtils.isEmpty(filePath)) {
                installApp(DownIntentService.this, filePath);
            }
        }
    }

    /**
     * 下载文件
     * @param url url
     */
    private void onDownloadFile(String url, String name, String iconUrl) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //文件名如果为空，从url获取文件名
        String fileName;
        if (TextUtils.isEmpty(name)) {
            // With no content disposition, URLUtil builds the name from the URL, and the APK MIME
            // type supplies the extension when the name has none.
            fileName = URLUtil.guessFileName( url, "", "application/vnd.android.package-archive");
        } else {
            fileName = name;
        }

        //创建新任务
        final DownloadManager downloadManager = new DownloadManager.Builder(this, url)
                .setFileName(fileName)
                .build();

        //校验同一路径同一个name的task是否在运行
        if (downloadManager.isSameTaskPendingOrRunning()) {
            // A task with the same URL and target file that is already queued or running is not
            // started a second time.
            Log.d(TAG, "下载中。。。");
            showToastByRunnable("正在下载" + fileName);
            return;
        }

        //是否已下载
        if (downloadManager.checkDownLoad()) {  //如果已下载，安装app
            // A completed file is installed right away, with no notification.
            Log.d(TAG, "下载完成");
            showToastByRunnable(fileName + "已经下载完成");
            installApp(getApplicationContext(), downloadManager.getFilePath());
            return;
        }

        //开始下载
        showToastByRunnable(fileName + "正在下载中");
        // Built only when a new download actually starts.
        final DownLoadNotificationHelper notificationHelper = new DownLoadNotificationHelper.Builder(getApplication())
                .setAppName(fileName)
                .build();
        // The id is taken once and shared by the progress and finish updates, so both act on the
        // same notification.
        final int notifyId = DownLoadNotificationHelper.getNotifyId();

        // downloadFile only queues the task, so these callbacks arrive after onHandleIntent has
        // returned; they use the application context.
        downloadManager.downloadFile(new DownLoadListener() {
            @Override
            public void taskStart() { //下载开始
                Log.d(TAG, "taskStart");
            }

            @Override
            public void progress(long currentOffset, long totalLength) {  //下载中
                Log.d(TAG, "progress，" + " currentOffset=" + currentOffset + ", totalLength=" + totalLength);
                notificationHelper.showNotify(notifyId, (int) totalLength, (int) currentOffset);
            }

            @Override
            public void taskEnd() {  //下载结束
                Log.d(TAG, "taskEnd");
                // Install starts before the notification switches to its finished state;
                // DownloadManager calls taskEnd only for a completed download.
                installApp(getApplicationContext(), downloadManager.getFilePath());
                notificationHelper.downloadFinshShowNotify(notifyId, downloadManager.getFilePath());
            }
        });
    }

    /**
     * 安装app
     * @param filePath 文件路径
     */
    private void installApp(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Log.d(TAG, "开始安装。。。");
        UpdateUtil.install(context, new File(filePath), false);
    }

    private void showToastByRunnable(final String message) {
        // Toast needs a looper thread, and onHandleIntent runs on a worker thread, so the toast is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}

/*
 * Posts download notifications on one low-importance channel. showNotify shows an ongoing progress
 * notice, and downloadFinshShowNotify replaces it under the same id with a tappable notice that
 * sends an install intent to DownIntentService. A caller takes a fresh id from getNotifyId for
 * each task and passes that id to both methods, so the finished notice overwrites the progress
 * one.
 */
package com.quatatec.unitionadbase.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载通知：下载中显示进度，下载完成后点击通知安装
 */
public class DownLoadNotificationHelper {
    private static final String CHANNEL_ID = "download";
    /**
     * Shared by all helpers; ids start at 1000 and go up by one per call, and AtomicInteger gives
     * concurrent callers distinct ids.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1000);

    private final Context context;
    private final String appName;
    private final NotificationManager manager;

    private DownLoadNotificationHelper(Builder builder) {
        this.context = builder.context;
        this.appName = builder.appName;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward; creating a channel id that already exists
        // makes no duplicate, so each new helper can do this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** 每个下载任务一个通知 id */
    public static int getNotifyId() {
        return sNextId.getAndIncrement();
    }

    public void showNotify(int notifyId, int total, int current) {
        // A total of zero or less gives an indeterminate bar; total 200 with current 50 shows a
        // quarter-full bar. setOnlyAlertOnce keeps repeated updates under the same id from
        // alerting again, and setOngoing stops the user from swiping the notice away.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setContentText("正在下载")
                .setProgress(total, current, total <= 0)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
        // Posting with the same id replaces the earlier notice rather than adding one.
        manager.notify(notifyId, notification);
    }

    public void downloadFinshShowNotify(int notifyId, String filePath) {
        Intent intent = new Intent(context, DownIntentService.class);
        intent.setAction(DownIntentService.ACTION_INSTALL);
        intent.putExtra(DownIntentService.EXTRA_PATH, filePath);
        // notifyId is also the request code, so each download gets its own PendingIntent and
        // FLAG_UPDATE_CURRENT refreshes only that one's file path; FLAG_IMMUTABLE is added only
        // from Android M.
        PendingIntent pendingIntent = PendingIntent.getService(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        // setAutoCancel removes the finished notice once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(appName)
                .setContentText("下载完成，点击安装")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(notifyId, notification);
    }

    /**
     * A Context is required; the app name is optional and, when unset, the notices have a null
     * title.
     */
    public static class Builder {
        private final Context context;
        private String appName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public DownLoadNotificationHelper build() {
            return new DownLoadNotificationHelper(this);
        }
    }
}

/*
 * Builds one status-bar notification whose body is a custom RemoteViews layout, and keeps it
 * current. The nested Builder picks the platform Notification.Builder with a channel on Android O
 * and later, or NotificationCompat.Builder below O. Its setters feed that builder, and build()
 * registers the channel on O+ and produces the first Notification before handing everything to a
 * NotificationHelper. The helper then edits the shared static RemoteViews, rebuilds from the kept
 * builder and reposts under the caller's id. A Builder must be constructed before any update call,
 * because that constructor is what creates the RemoteViews.
 */
package com.solvovia.ibuxing.step.notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.solvovia.ibuxing.R;

public class NotificationHelper {

    private static final String TAG = "NotificationApiCompat";

    /**
     * Holds the most recently built Notification; updateTitle and updateCoinCount replace it, and
     * getNotification returns whichever was built last.
     */
    private Notification notification;

    /**
     * Only one of compatBuilder and builder is non-null: compatBuilder below Android O, builder on
     * O and later, matching the Builder constructor's branch.
     */
    private final NotificationCompat.Builder compatBuilder;

    private final Notification.Builder builder;

    private final NotificationManager manager;

    /**
     * Static, so it is shared by every helper and Builder, and each new Builder constructor
     * replaces it. Both builders hold this same object as their content, so text set here shows up
     * at the next rebuild.
     */
    private static RemoteViews remoteViews;

    /**
     * Normally reached through Builder.build(), which sets notification before calling this; the
     * helper keeps the builder so it can rebuild after layout edits.
     */
    public NotificationHelper(Builder notifyBuilder) {
        this.manager = notifyBuilder.manager;
        this.notification = notifyBuilder.notification;
        this.builder = notifyBuilder.builder;
        this.compatBuilder = notifyBuilder.compatBuilder;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * 允许指定的服务开启前台模式，并且在状态栏显示给定的通知内容
     * @param service 前台模式的服务
     * @param notificationId 通知ID
     */
    public void startForeground(Service service, int notificationId) {
        // Below Android O nothing happens here, and any exception from startForeground is
        // swallowed without a trace.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.startForeground(notificationId, notification);
            }
        }catch (Exception ex) {}
    }

    public void stopForeground(Service service) {
        // Passing true also removes the notification that was shown while in the foreground.
        service.stopForeground(true);
    }

    /**
     * 显示给定的通知内容
     * @param notificationId 通知ID
     */
    public void showNotification(int notificationId) {
        try {
            // Reposting with an id that is already showing replaces that notification; failures
            // are ignored.
            manager.notify(notificationId, notification);
        }catch (Exception ex) {
        }
    }


    public void updateTitle(int notificationId, String content) {
        // Editing the RemoteViews alone changes nothing on screen; the notification must be
        // rebuilt from the builder and reposted with the same id to replace the visible one.
        remoteViews.setTextViewText(R.id.tv_title, content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = builder.build();
        }else {
            notification = compatBuilder.build();
        }
        try {
            manager.notify(notificationId, notification);
        }catch (Exception ex) {
        }
    }

    /**
     * 更新未领金币数量
     * @param notificationId 通知ID
     * @param count 未领金币数量
     */
    public void updateCoinCount(int notificationId, int count) {
        // For example, count 30 shows "可领取30金币" with iv_get_coin, while zero or a negative count
        // clears the text and shows circle_icon.
        if(count > 0) {
            remoteViews.setTextViewText(R.id.tv_change_coin, "可领取" + count + "金币");
            remoteViews.setImageViewResource(R.id.iv_coin_earn, R.drawable.iv_get_coin);
        }else {
            remoteViews.setTextViewText(R.id.tv_change_coin, "");
            remoteViews.setImageViewResource(R.id.iv_coin_earn, R.drawable.circle_icon);
        }

        // The rebuild-and-notify sequence matches updateTitle, so the id passed must equal the one
        // used for showNotification to update rather than add a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = builder.build();
        }else {
            notification = compatBuilder.build();
        }
        try {
            manager.notify(notificationId, notification);
        }catch (Exception ex) {}
    }

    /**
     * Changes only the builder: the stored notification keeps its old intent until the next
     * updateTitle or updateCoinCount rebuilds it.
     */
    public void setContentIntent(PendingIntent contentIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setContentIntent(contentIntent);
        }else {
            compatBuilder.setContentIntent(contentIntent);
        }
    }

    /**
     * Collects settings for whichever builder suits the running SDK; build() turns them into a
     * NotificationHelper.
     */
    public static final class Builder {

        private final NotificationManager manager;

        private String channelId;

        /**
         * Only created on Android O and later; build() registers it with the manager before the
         * first notification is built.
         */
        private NotificationChannel channel;

        private NotificationCompat.Builder compatBuilder;

        private Notification.Builder builder;

        private Notification notification;

        private Context context;

        public Builder(Context context, NotificationManager manager,
                       String channelId, String channelName, int smallIcon) {
            this.context = context;
            this.channelId = channelId;
            this.manager = manager;
            // Inflates the notification_view layout and overwrites the static RemoteViews,
            // discarding edits made through any earlier Builder or helper.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses default importance; on O and later the channel's importance governs
                // alerting, which is why setPriority skips that path.
                channel = new NotificationChannel(this.channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                builder = createBuilder(context, channelId);
                builder.setSmallIcon(smallIcon);
                builder.setContent(remoteViews);
            }else {
                compatBuilder = createCompatBuilder(context);
                compatBuilder.setSmallIcon(smallIcon);
                compatBuilder.setContent(remoteViews);
            }
        }

        public Builder setPriority(int priority){
            // Priority is applied only below Android O; on O and later the call has no effect.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compatBuilder.setPriority(priority);
            }
            return this;
        }

        /**
         * Like the other chainable setters, this forwards to whichever builder the constructor
         * created and returns this.
         */
        public Builder setLargeIcon(Bitmap icon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setLargeIcon(icon);
            }else {
                compatBuilder.setLargeIcon(icon);
            }
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setContentIntent(contentIntent);
            }else {
                compatBuilder.setContentIntent(contentIntent);
            }
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setTicker(tickerText);
            }else {
                compatBuilder.setTicker(tickerText);
            }
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setContentTitle(title);
            }else {
                compatBuilder.setContentTitle(title);
            }
            return this;
        }

        public Builder setRemoteTitle(CharSequence title) {
            // Writes into the custom layout's tv_title view, not the standard content title set by
            // setContentTitle.
            remoteViews.setTextViewText(R.id.tv_title, title);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setOngoing(ongoing);
            }else {
                compatBuilder.setOngoing(ongoing);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setOnlyAlertOnce(onlyAlertOnce);
            }else {
                compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            }
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setProgress(max, progress, indeterminate);
            }else {
                compatBuilder.setProgress(max, progress, indeterminate);
            }
            return this;
        }

        public Builder setWhen(long when) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setWhen(when);
            }else {
                compatBuilder.setWhen(when);
            }
            return this;
        }

        public Builder setDefaults(int defaults) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setDefaults(defaults);
            }else {
                compatBuilder.setDefaults(defaults);
            }
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setAutoCancel(autoCancel);
            }else {
                compatBuilder.setAutoCancel(autoCancel);
            }
            return this;
        }

        /**
         * The two-argument constructor that takes a channel id exists only from API 26, hence the
         * annotation; it is called only on the O+ branch.
         */
        @TargetApi(Build.VERSION_CODES.O)
        private Notification.Builder createBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        private NotificationCompat.Builder createCompatBuilder(Context context) {
            // The single-argument compat constructor takes no channel id; it is used only below
            // Android O.
            return new NotificationCompat.Builder(context);
        }

        public NotificationHelper build() {
            // On O and later the channel must exist before a notification on it can be posted, so
            // it is registered here first. Each call builds a fresh Notification and returns a new
            // helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(channel);
                notification = builder.build();
            }else {
                notification = compatBuilder.build();
            }
            return new NotificationHelper(this);
        }
    }
}

// Stand-in for the appdsn commoncore notification helper: builds a notification on its own channel (quiet or default).
package com.appdsn.commoncore.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {
    private final Context context;
    private final String channelId;

    public NotificationUtils(Context context, boolean quiet) {
        this.context = context;
        this.channelId = quiet ? "quiet" : "default";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    quiet ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationCompat.Builder getNotification(String title, String content, int smallIcon) {
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon);
    }
}

/*
 * A foreground service that listens for screen broadcasts. When the screen goes off it asks
 * ScreenManager to start the window activity, and when the screen comes on it asks ScreenManager
 * to finish the current one. The receiver is registered in onCreate and released in onDestroy, and
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.quatatec.xiaoniualive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.quatatec.xiaoniualive.utils.KeepAliveLog;
import com.quatatec.xiaoniualive.utils.ScreenManager;
import com.quatatec.xiaoniualive.utils.ScreenReceiverUtil;

/**
 * 1像素保活服务：熄屏时打开1像素WindowActivity，亮屏时关闭
 */
public class WindowService extends Service {

    /**
     * Used as the foreground notification id and, turned into text, as the channel id "18".
     */
    public static final int NOTIFICATION_ID = 18;

    private ScreenReceiverUtil screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before anything else in onCreate, so the service is in the foreground state from
        // its start.
        startForeground(NOTIFICATION_ID, createNotification(this));
        // Given the application context, not the service itself.
        final ScreenManager screenManager = ScreenManager.getInstance(getApplicationContext());
        screenReceiver = new ScreenReceiverUtil(this);
        screenReceiver.setScreenReceiverListener(new ScreenReceiverUtil.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                screenManager.finishCurrentActivity();
            }

            @Override
            public void onScreenOff() {
                screenManager.startWindowActivity();
            }

            @Override
            public void onUserPresent() {
            }
        });
        KeepAliveLog.info("WindowService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system recreates the service after a kill and may call this with a
        // null intent, which the method ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // onCreate always sets screenReceiver, so it is not null here; stopping unregisters the
        // receiver and drops the listener.
        screenReceiver.stopScreenReceiverListener();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    private static Notification createNotification(Context context) {
        // The channel id is the notification id as text, "18".
        String channelId = NOTIFICATION_ID + "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, "aliveChannel",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Uses the app's own icon with no sound or vibration and low priority.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setSound(null)
                .setVibrate(null)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}

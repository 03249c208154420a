package com.quatatec.xiaoniualive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.quatatec.xiaoniualive.R;
import com.quatatec.xiaoniualive.config.AliveConfig;
import com.quatatec.xiaoniualive.config.MusicPlayIntervalMould;
import com.quatatec.xiaoniualive.utils.KeepAliveLog;
import com.quatatec.xiaoniualive.utils.ProcessUtils;

public class FrontDeskService extends Service {

    public static final String EXTRA_MUSIC_PLAY_INTERVAL = "extra_music_play_interval";

    private long playInterval;

    public static final int NOTIFICATION_ID = 17;

    private MediaPlayer mediaPlayer;

    private final Handler handler = new Handler();

    public static void stopService(Context context) {
        Intent intent = new Intent(context, FrontDeskService.class);
        context.stopService(intent);
    }


    public static void start(Context context, long interval) {
        if (!ProcessUtils.isServiceRunning(context, AliveConfig.FRONT_DESK_SERVICE_CLASS_NAME)) {
            Intent it = new Intent(context, FrontDeskService.class);
            it.putExtra(EXTRA_MUSIC_PLAY_INTERVAL, interval);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(it);
            } else {
                context.startService(it);
            }

        }
    }

    private static Notification createNotification(Context context) {
        String CHANNEL_ONE_ID = NOTIFICATION_ID + "";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);


        //创建通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, "aliveChannel",
                    NotificationManager.IMPORTANCE_LOW);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }

        builder.setSound(null);
        builder.setVibrate(null);
        builder.setAutoCancel(false);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setDefaults(0);

        return builder.build();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        KeepAliveLog.info("FrontDeskService onCreate Build.VERSION.SDK_INT : "+Build.VERSION.SDK_INT+"targetSdkVersion : "+targetSdkVersion);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (targetSdkVersion < Build.VERSION_CODES.O) {
                startForeground(1, new Notification());
            } else {
                startForeground(1, createNotification(this));
            }
        } else {
            //通知的id尽量和内部服务的id一致，这样当内部服务关闭前台模式的时候直接将通知栏的通知关闭

            startForeground(NOTIFICATION_ID, createNotification(this));
            Intent innerIntent = new Intent(this, InnerService.class);
            startService(innerIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)
            playInterval = intent.getLongExtra(EXTRA_MUSIC_PLAY_INTERVAL, 0);

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.silent);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playInterval = playInterval > 0 ? playInterval : MusicPlayIntervalMould.ONE_MINUTE.interval;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSilentMusic();
                            }
                        }, playInterval);
                    }
                });
                playSilentMusic();
            }
        }
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playSilentMusic() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            KeepAliveLog.info("play silent music !");
            mediaPlayer.start();
        }
    }

    //内部服务
    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            startForeground(NOTIFICATION_ID, createNotification(this));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //关闭前台服务和它的通知
                    stopForeground(true);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(NOTIFICATION_ID);
                    //自己杀死自己
                    stopSelf();
                }
            }, 100);
        }
    }
}

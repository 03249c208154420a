package com.quatatec.xiaoniualive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.quatatec.xiaoniualive.config.AliveConfig;
import com.quatatec.xiaoniualive.config.MusicPlayIntervalMould;
import com.quatatec.xiaoniualive.exception.ParamsException;
import com.quatatec.xiaoniualive.service.FrontDeskService;
import com.quatatec.xiaoniualive.service.JobService;
import com.quatatec.xiaoniualive.service.WindowService;
import com.quatatec.xiaoniualive.utils.KeepAliveLog;
import com.quatatec.xiaoniualive.utils.ProcessUtils;

public class Alive {

    private AliveBuilder builder;

    private Alive(AliveBuilder builder) {
        this.builder = builder;
    }

    public static AliveBuilder with(@NonNull Context context) {
        return new AliveBuilder(context);
    }

    public static final class AliveBuilder {

        private final Context context;

        private boolean logEnabled;
        private MusicPlayIntervalMould intervalMould = MusicPlayIntervalMould.ONE_MINUTE;
        private long customInterval = -1;
        private boolean frontDeskEnabled = true;
        private boolean jobEnabled = true;
        private boolean windowEnabled = true;

        public AliveBuilder(Context context) {
            this.context = context;
        }

        /**
         * 开启日志
         */
        public AliveBuilder enableLog() {
            this.logEnabled = true;
            return this;
        }

        /**
         * 自定义间隔
         */
        public AliveBuilder setCustomInterval(long customInterval) {
            this.customInterval = customInterval;
            return this;
        }

        /**
         * 设置默认播放间隔
         */
        public AliveBuilder setIntervalMould(MusicPlayIntervalMould intervalMould) {
            this.intervalMould = intervalMould;
            return this;
        }

        public AliveBuilder setFrontDeskEnabled(boolean frontDeskEnabled) {
            this.frontDeskEnabled = frontDeskEnabled;
            return this;
        }

        public AliveBuilder setJobEnabled(boolean jobEnabled) {
            this.jobEnabled = jobEnabled;
            return this;
        }

        public Alive build() {
            return new Alive(this);
        }

        public AliveBuilder setWindowEnabled(boolean windowEnabled) {
            this.windowEnabled = windowEnabled;
            return this;
        }

        public Alive buildAndStart() {
            Alive aliver = build();
            aliver.start();
            return aliver;
        }
    }


    public void start() {
        if (builder == null) {
            throw new ParamsException("builder is empty !");
        }

        if (builder.context == null) {
            throw new ParamsException("builder context is empty !");
        }

        KeepAliveLog.setEnabled(builder.logEnabled);
        if (ProcessUtils.isMainProcess(builder.context)) {
            if (builder.frontDeskEnabled) {
                long interval = builder.customInterval != -1 ? builder.customInterval : builder.intervalMould.interval;
                FrontDeskService.start(builder.context, interval);
            }
            if (builder.jobEnabled) {
                JobService.schedule(builder.context, AliveConfig.INTERVAL_MS);
            }

            if (builder.windowEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent startService = new Intent(builder.context, WindowService.class);
                    builder.context.startForegroundService(startService);
                } else {
                    Intent startService = new Intent(builder.context, WindowService.class);
                    builder.context.startService(startService);
                }
            }
        }

    }


}

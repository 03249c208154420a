package com.quatatec.xiaoniualive.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.quatatec.xiaoniualive.config.AliveConfig;
import com.quatatec.xiaoniualive.utils.KeepAliveLog;
import com.quatatec.xiaoniualive.utils.ProcessUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobService extends android.app.job.JobService {

    /**
     * 设置JobInfo
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static JobInfo buildJobInfo(int jobId, ComponentName componentName, long intervalMillis) {
        JobInfo.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("jobService", "buildJobInfo: minimum");
            builder = new JobInfo.Builder(jobId, componentName)
                    .setBackoffCriteria(intervalMillis, 0)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//任意一种网络类型
                    .setMinimumLatency(intervalMillis)//执行的最小延迟时间
                    .setOverrideDeadline(intervalMillis);//执行的最长延时
        } else {
            Log.d("jobService", "buildJobInfo: periodic");
            builder = new JobInfo.Builder(jobId, componentName)
                    .setBackoffCriteria(intervalMillis, 0)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//任意一种网络类型
                    .setPeriodic(intervalMillis);//设置执行周期
        }

        JobInfo jobInfo = builder.setPersisted(true).build();
        return jobInfo;
    }

    /**
     * 安排作业
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void schedule(Context context, long intervalMillis) {
        if (!ProcessUtils.isServiceRunning(context,AliveConfig.JOB_SERVICE_CLASS_NAME)){
            JobInfo jobInfo = buildJobInfo(111, new ComponentName(context, JobService.class), intervalMillis);
            JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (js != null)
                js.schedule(jobInfo);
        }

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        KeepAliveLog.info(">>>>>>  onStartJob");
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        KeepAliveLog.info(">>>>>>  onStopJob");
        return false;
    }
}

package com.quatatec.xiaoniualive.config;

public class AliveConfig {
    public static final long INTERVAL_MS = 10*1000;

    public static final String JOB_SERVICE_CLASS_NAME = "com.quatatec.xiaoniualive.service.JobService";

    public static final String FRONT_DESK_SERVICE_CLASS_NAME = "com.quatatec.xiaoniualive.service.FrontDeskService";
}

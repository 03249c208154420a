package com.solvovia.ibuxing;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.solvovia.ibuxing";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 33;
    public static final String VERSION_NAME = "1.2.1";
    public static final String BASE_APK_NOTE = "I am the base apk";
    public static final String CHANNEL = "all";
    public static final String FLAG = "1";
}

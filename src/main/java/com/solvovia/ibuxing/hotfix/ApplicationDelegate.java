/*
 * Serves as the Tinker application-like delegate that the host Application forwards its lifecycle
 * to. onBaseContextAttached installs MultiDex and the hot-fix machinery first. onCreate then sets
 * up, in a fixed sequence, the environment, ads, crash reporting, sharing, dependency injection,
 * image loading, analytics, anti-fraud, push, routing and keep-alive. A static instance and a
 * static AppComponent let other code reach the delegate and the injector from anywhere. It also
 * holds replaceable start-page, ad and bottom-icon config beans and a video mute flag, all read
 * and written through getters and setters.
 */
package com.solvovia.ibuxing.hotfix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ishumei.smantifraud.SmAntiFraud;
import com.tencent.bugly.Bugly;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.quatatec.statistic.Configuration;
import com.quatatec.statistic.NiuDataAPI;
import com.quatatec.statistic.NiuDataTrackEventCallBack;
import com.quatatec.xiaoniualive.Alive;
import com.quatatec.xiaoniualive.config.MusicPlayIntervalMould;
import com.solvovia.ibuxing.app.ActivityTracker;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.app.injector.component.AppComponent;
import com.solvovia.ibuxing.app.injector.component.AppComponentBuilder;
import com.solvovia.ibuxing.app.injector.module.AppContextModule;
import com.solvovia.ibuxing.app.injector.module.AppServiceModule;
import com.solvovia.ibuxing.hotfix.log.TinkerLogImpl;
import com.solvovia.ibuxing.hotfix.util.HotfixHelper;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.ui.main.bean.SysStartBean;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.CommonUtils;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.PangolinAdUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationDelegate extends DefaultApplicationLike {

    /**
     * 依赖注入组件
     */
    private static AppComponent mAppComponent;
    /**
     * Assigned in onBaseContextAttached, so getInstance returns null until that callback has run.
     */
    private static ApplicationDelegate sInstance;
    //启动页配置
    SysStartBean mSysStartBean = new SysStartBean();
    //广告配置
    AdsConfigBean mAdsConfigBean = new AdsConfigBean();
    //底部导航栏图标配置
    BottomIconBean mBottomIconBean = new BottomIconBean();
    private static final String TAG = "Tinker.ApplicationDelegate";
    public static boolean isNormalJb = true;
    /**
     * Created and registered only at the end of onCreate. Before that,
     * getActivityLifecycleCallbacks returns null and getCurrentActivity throws a
     * NullPointerException.
     */
    private ActivityTracker mActivityLifecycleCallbacks;
    /**
     * 视频声音是否静音默认是开
     */
    private boolean volTag = true;


    /**
     * @param application          宿主Application
     * @param tinkerFlags          tinker支持的类型 dex only、library only or all support
     * @param tinkerLoadVerifyFlag tinker是否开启校验tinker包
     */
    public ApplicationDelegate(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        // All arguments go unchanged to the superclass, which keeps the host Application and the
        // Tinker launch settings.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    /**
     * 绑定基础上下文后安装MultiDex并初始化热更新
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Set before anything else so the static instance is usable during the rest of startup,
        // including the registration that onCreate does through sInstance.
        sInstance = this;
        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
        // The helper is given this delegate, crash protection and upgrade retry before Tinker is
        // installed below.
        HotfixHelper.setApplicationLike(this);
        HotfixHelper.initCrashProtect();
        HotfixHelper.setUpgradeRetryEnable(true);

        // The logger is set before installTinker so it is already in place during installation.
        TinkerInstaller.setLogIml(new TinkerLogImpl());

        HotfixHelper.installTinker(this);
        Tinker.with(getApplication());
    }

    /**
     * @param activityLifecycleCallbacks 为了使分包加载框架对 Application 类的兼容性更高，不建议在 ApplicationLike 类直接实现 Application 的回调方法，统一使用 activityLifecycleCallbacks 变量注册回调方法。
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // Callbacks are registered on the host Application, so they receive events for every
        // activity in the process.
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public ActivityTracker getActivityLifecycleCallbacks() {
        return mActivityLifecycleCallbacks;
    }


    /**
     * 应用创建回调
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initNiuData, which reads EnvConfig.currentDataProbeUrl as its server
        // address.
        EnvConfig.applyEnvironment(getApplication());
        PangolinAdUtils.initAD(getApplication());
        //初始化bugly
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);

        //友盟配置
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        UMShareAPI.get(getApplication());

        //依赖注入初始化
        initInjector();

        //初始化Fresco
        initFresco();

        //初始化统计SDK
        initNiuData();


        //初始化数美SDK
        initShuMeiSDK();

        //极光推送初始化
        JPushInterface.setDebugMode(false); // 关闭调试日志
        JPushInterface.init(getApplication()); // 初始化 JPush
        // The push alias is whatever AndroidUtil.getPhoneNum returns; passing a null callback
        // means no result of the alias call is reported back.
        JPushInterface.setAlias(getApplication(), AndroidUtil.getPhoneNum(), null);
        //路由
        ARouter.init(getApplication());

        UMConfigure.init(getApplication(), "YOUR_UMENG_APP_KEY",
                AndroidUtil.getMarketId(), 1,
                "");

        CommonUtils.closeAndroidPDialog();

        //开启保活
        startKeepAlive();
        // The tracker is assigned and registered in one expression as the last startup step, so
        // getCurrentActivity works only after onCreate has finished.
        sInstance.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks = new ActivityTracker());
        UMConfigure.setLogEnabled(true);

    }

    private void initShuMeiSDK() {
        // The SDK is created only when the current process name equals the package name, that is,
        // in the main process; any other process of the app skips it.
        String processName = CommonUtils.getProcessName(AppApplication.getInstance());
        if (AppApplication.getInstance().getPackageName().equals(processName)) {

            //创建SmOption对象，一般只需要初始化一个对象
            SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();
            smOption.setOrganization("YOUR_SHUMEI_ORGANIZATION");
            smOption.setChannel(AndroidUtil.getMarketId());
            //初始化 。注意，需要在android Application 的 onCreate 中调用该初始化函数。
            SmAntiFraud.create(AppApplication.getInstance(), smOption);
        }
    }


    public Activity getCurrentActivity() {
        return mActivityLifecycleCallbacks.getCurrentActivity();
    }

    /**
     * 开启保活配置
     */
    private void startKeepAlive() {
        Alive.with(getApplication())
                // 配置播放间隔
                .setIntervalMould(MusicPlayIntervalMould.ONE_MINUTE)
                // 配置是否播放音乐
                .setFrontDeskEnabled(true)
                // 配置是否启动1像素守护服务
                .setWindowEnabled(true)
                // 配置是否启动 JobService守活
                .setJobEnabled(true)
                .buildAndStart();
    }


    /**
     * 初始化Fresco
     */
    public void initFresco() {
        try {
            // initFresco is public, so this guard keeps a repeated call from initializing Fresco a
            // second time.
            if (!Fresco.hasBeenInitialized()) {
                // Worked example: with a 256 MB heap limit, maxMemory is 268,435,456 bytes. The
                // memory cache and the eviction queue are then each capped at 268,435,456 / 3 =
                // 89,478,485 bytes.
                final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
                final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 3;
                final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                        MAX_MEMORY_CACHE_SIZE,     // 内存缓存中总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE,                       // 内存缓存中图片的最大数量。
                        MAX_HEAP_SIZE / 3,   // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE,                       // 内存缓存中准备清除的总图片的最大数量。
                        Integer.MAX_VALUE);                      // 内存缓存中单个图片的最大大小。

                // Disk cache capped at 800 * 1,048,576 = 838,860,800 bytes in a "zldimgs" folder.
                // Its base directory comes from DeviceUtils.getExternalCacheDir through the
                // supplier rather than being fixed when the config is built.
                final DiskCacheConfig mMainDiskCacheConfig = DiskCacheConfig.newBuilder(getApplication())
                        .setMaxCacheSize(800 * ByteConstants.MB).setBaseDirectoryName("zldimgs")
                        .setBaseDirectoryPathSupplier(new Supplier<File>() {
                            @Override
                            public File get() {
                                return getCacheDirectory();
                            }

                            private File getCacheDirectory() {
                                return DeviceUtils.getExternalCacheDir(getApplication());
                            }
                        }).build();

                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving decoded
                // bitmap memory but dropping alpha. Downsampling lets large images be decoded at
                // smaller sizes.
                final ImagePipelineConfig mImagePipelineConfig = ImagePipelineConfig
                        .newBuilder(getApplication())
                        .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                            @Override
                            public MemoryCacheParams get() {
                                // Returns the same params object on every call, so the memory
                                // limits computed above stay fixed for the process.
                                return memoryCacheParams;
                            }
                        })
                        .setMainDiskCacheConfig(mMainDiskCacheConfig)
                        .setDownsampleEnabled(true)
                        .setBitmapsConfig(Bitmap.Config.RGB_565)
                        .build();
                Fresco.initialize(getApplication(), mImagePipelineConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the custom setup throws, Fresco falls back to its default configuration
            // so image loading is still available.
            Fresco.initialize(getApplication());
        }
    }

    private void initNiuData() {
        // Events are reported promptly to the environment's probe URL, with SDK logging off and
        // the channel taken from the market id.
        NiuDataAPI.init(getApplication(), new Configuration()
                .setTimelyReport(true)
                .serverUrl(EnvConfig.currentDataProbeUrl)
                .logClose()
                .channel(AndroidUtil.getMarketId()));
        // 设置事件回调
        NiuDataAPI.setTrackEventCallback(new NiuDataTrackEventCallBack() {

            @Override
            public void onTrackAutoCollectEvent(String eventName, JSONObject properties) {
                try {
                    // Adds device_id to each auto-collected event before default handling. On a
                    // JSONException the trace is printed and the event still passes on without the
                    // id.
                    properties.put("device_id", AndroidUtil.getDeviceID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onTrackAutoCollectEvent(eventName, properties);
            }

        });

    }


    /**
     * The mute flag, true by default, lives only in this field and is not saved here, so it resets
     * with each new process.
     */
    public boolean getVideoVolTag() {
        return volTag;
    }

    public void setVideoVolTag(boolean volTag) {
        this.volTag = volTag;
    }


    /**
     * 初始化依赖注入器Dagger2
     */
    private void initInjector() {
        // The component is built from service and context modules that wrap the host Application,
        // then injected into it; getAppComponent returns null until this runs inside onCreate.
        mAppComponent = AppComponentBuilder.builder()
                .appServiceModule(new AppServiceModule(getApplication()))
                .appContextModule(new AppContextModule(getApplication()))
                .build();
        mAppComponent.inject(getApplication());
    }

    public static AppComponent getAppComponent() {
        return mAppComponent;
    }

    public static ApplicationDelegate getInstance() {
        return sInstance;
    }


    /**
     * The config beans start as empty instances, so these getters return non-null values unless a
     * setter has been passed null.
     */
    public SysStartBean getSysStartBean() {
        return mSysStartBean;
    }

    public void setSysStartBean(SysStartBean sysStartBean) {
        this.mSysStartBean = sysStartBean;
    }


    public void setAdsConfigBean(AdsConfigBean adsConfigBean) {
        this.mAdsConfigBean = adsConfigBean;
    }

    public AdsConfigBean getAdsConfigBean() {
        return mAdsConfigBean;
    }


    public BottomIconBean getBottomIconBean() {
        return mBottomIconBean;
    }

    public void setBottomIconBean(BottomIconBean bottomIconBean) {
        this.mBottomIconBean = bottomIconBean;
    }

}

/*
 * Static entry point of an ad aggregation SDK. `init` sets up context, global config, statistics,
 * alliance plugins, lifecycle tracking, remote configuration, routing and toasts in a fixed order.
 * The other methods pass work to provider singletons: `loadAd` and `preLoad` both call
 * `AdStrategyProvider.go`, differing only in the preload flag and the callback. `openWebView`
 * routes to an internal page through ARouter, which `init` sets up, and may fall back to
 * `ContextUtils`, also set up there, so `init` is meant to run first.
 */
package com.quatatec.unitionadproxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.unitionadalliance.kuaishou.drawfeed.DrawFeedFragment;
import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.base.BaseDrawFeedFragment;
import com.quatatec.unitionadbase.config.AdConfig;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.impl.IUnitaryListener;
import com.quatatec.unitionadbase.provider.UnitaryProvider;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.utils.StatisticUtils;
import com.quatatec.unitionadbase.widget.logviewer.FloatingLogcatService;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;
import com.quatatec.unitionadbase.widget.toast.ToastUtils;
import com.quatatec.unitionadbusiness.lifecyler.LifecycleHelper;
import com.quatatec.unitionadbusiness.provider.AdStrategyProvider;
import com.quatatec.unitionadbusiness.provider.AlliancePluginProvider;
import com.quatatec.unitionadbusiness.provider.ApiProvider;
import com.quatatec.unitionadbusiness.utils.AdBusinessUtils;

/**
 * 统一广告聚合SDK API
 */
public class MidasAdSdk {

    /**
     * 初始化
     */
    public static void init(Application application, AdConfig sAdConfig) {
        // A missing application or config skips all setup without any log output.
        if (application == null || sAdConfig == null) {
            return;
        }
        // Any exception stops the remaining steps, so a failure in an early step leaves every
        // later step, including ARouter and ToastUtils, not initialized; the error is only logged.
        try {
            // 初始化上下文工具类
            ContextUtils.init(application);
            // 初始化全局常量
            GlobalConstants.sAdConfig = sAdConfig;
            // 启动日志查看
            FloatingLogcatService.launch(application);
            TraceAdLogger.debug("初始化开始");
            //time-cost
            long start = System.currentTimeMillis();
            // 初始化牛数
            StatisticUtils.init(application, sAdConfig.getChannel(), sAdConfig.getProductId(),
                    sAdConfig.getServerUrl(), sAdConfig.getBusinessUrl());
            // Each timed block resets start and logs the elapsed milliseconds; for example, a
            // start of 1000 and a finish at 1150 logs 150.
            TraceAdLogger.debug("时间计算  牛数初始化:" + (System.currentTimeMillis() - start));

            //time-cost
            start = System.currentTimeMillis();
            // 初始化联盟插件
            AlliancePluginProvider.getsInstance().init();
            // 注册生命周期
            LifecycleHelper.registerActivityLifecycle(application);
            TraceAdLogger.debug("时间计算  联盟插件、生命周期注册:" + (System.currentTimeMillis() - start));

            //time-cost
            start = System.currentTimeMillis();
            // 各联盟提前初始化
            AdBusinessUtils.preInit();
            TraceAdLogger.debug("时间计算  各联盟提前初始化:" + (System.currentTimeMillis() - start));

            //time-cost
            start = System.currentTimeMillis();
            // 获取统一配置
            ApiProvider.obtainConfigurationConfig();
            TraceAdLogger.debug("时间计算  获取统一配置:" + (System.currentTimeMillis() - start));

            // 初始化路由器
            ActionUtils.initARouter();
            // 初始化 Toast 工具类
            ToastUtils.init(ToastUtils.ToastConfig.create()
                    .setsCustomView(R.layout.tv_corner_toast, android.R.id.message)//Toast 样式 , Toast 内展示信息的控件 id
                    .setsGravity(Gravity.CENTER, 0, 0));//Toast 位置 , xOffset , yOffset
        } catch (Exception e) {
            TraceAdLogger.debug("midas初始化异常:" + e.getMessage());
        }
    }

    /**
     * 加载广告
     * @param adPositionId 广告位ID
     * @param callback 业务回调
     */
    public static void loadAd(String adPositionId, AbsAdBusinessCallback callback) {
        // Normal request with the preload flag false; the caller's callback is handed on for this
        // position id.
        AdStrategyProvider.getInstance().go(false, adPositionId, callback);
    }

    /**
     * 预加载广告
     * @param adPositionId 广告位ID
     */
    public static void preLoad(String adPositionId) {
        // Preloading is skipped when no current Activity is tracked; otherwise it runs with the
        // preload flag true and no callback.
        if (ActionUtils.getCurrentActivity() == null) {
            return;
        }
        AdStrategyProvider.getInstance().go(true, adPositionId, null);
    }

    /**
     * 获取沉浸式Fragment
     */
    public static BaseDrawFeedFragment getDrawFeedFragment() {
        //快手联盟沉浸式Fragment
        return new DrawFeedFragment();
    }

    /**
     * 注册 统一获取策略配置的监听器一
     * @param unitaryListener   统一获取策略配置的监听器一
     */
    public static void registerUnitaryListener(IUnitaryListener unitaryListener) {
        // Hands the listener to the UnitaryProvider singleton.
        UnitaryProvider.getInstance().setUnitaryListener(unitaryListener);
    }

    /**
     * 打开webview页面 使用aroute框架跳转内部webview
     *
     * @param url h5页面地址
     */
    public static void openWebView(String url) {
        // Prefer the current Activity as the navigation context; when none is tracked, fall back
        // to the context kept by ContextUtils.
        Activity currentActivity = ActionUtils.getCurrentActivity();
        Context context = currentActivity;
        if (currentActivity == null) {
            context = ContextUtils.getContext();
        }
        // The url goes as the extra webview_extra_url to the route /midas/WebPageActivity, so the
        // target page must read it under the same key.
        ARouter.getInstance().build("/midas/WebPageActivity").withString("webview_extra_url", url).navigation(context);
    }

}

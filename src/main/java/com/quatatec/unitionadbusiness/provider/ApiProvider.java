/*
 * Wraps the ad server's HTTP endpoints behind static methods: loading the strategy for an ad
 * position, loading an operation slot's content, and loading the startup configuration that sets
 * up the alliance plugins. Strategy responses that are not empty are cached under a prefixed key,
 * both in a static map and through SpUtils. If the strategy request fails at the transport level,
 * the last cached strategy is returned through the success callback instead. The configuration
 * request retries itself on failure until a shared static counter reaches its limit. After a
 * successful configuration load it updates GlobalConstants and starts each plugin it names.
 */
package com.quatatec.unitionadbusiness.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quatatec.unitionadbase.abs.AbsAlliancePlugin;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.http.callback.HttpCallback;
import com.quatatec.unitionadbase.http.utils.HttpHelp;
import com.quatatec.unitionadbase.model.AdStrategyLayerModel;
import com.quatatec.unitionadbase.model.ErrorCode;
import com.quatatec.unitionadbase.utils.AppUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.utils.SpUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;
import com.quatatec.unitionadbusiness.model.AllianceAppInfoModel;
import com.quatatec.unitionadbusiness.model.ConfigurationModel;
import com.quatatec.unitionadbusiness.model.OperateInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiProvider {

    /**
     * 联盟配置获取最大次数
     */
    private static final long CONFIG_MAX_REQUEST_COUNT = 3;
    /**
     * Prefix for strategy cache keys, so ad position "123" is stored under "MIDAS_123" in both the
     * in-memory map and SpUtils.
     */
    private static final String MIDAS_PREFIX = "MIDAS_";
    private static Gson gson = new Gson();
    /**
     * In-process copy of the last strategy JSON per key; it takes priority over the persisted copy
     * when the cached strategy is used as a fallback.
     */
    private static Map<String, String> sStrategyJsonMap = new HashMap<>();
    /**
     * Location and device values are read from shared preferences once and then kept; an empty
     * value is read again on every strategy request.
     */
    private static String sProvince;
    private static String sCity;
    private static String sModel;
    /**
     * Counts failed configuration requests across the whole process. It is never reset, so after
     * three failures no further configuration request is made.
     */
    private static int sConfigRequestCount = 0;

    /**
     * 获取广告策略配置信息
     *
     * @param adPostId      广告位id
     * @param responseListener 返回结果监听实例
     */
    public static void obtainStrategyInfoFromServer(String adPostId, HttpCallback<AdStrategyLayerModel> responseListener) {
        JSONObject jsonstr = new JSONObject();
        {
            // An exception while building the body leaves only the fields added so far; the
            // request below is still sent with that partial body.
            try {
                jsonstr.put("appid", GlobalConstants.sAdConfig.getAppId());
                jsonstr.put("adpostId", adPostId);
                jsonstr.put("sdkVersion", "12");
                jsonstr.put("xnid", AppUtils.getPrimaryId());
                JSONObject addInfoJson = new JSONObject();
                SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("NIU_DATA_PROVIDER", Context.MODE_PRIVATE);
                if (TextUtils.isEmpty(sProvince)) {
                    sProvince = sp.getString("PROVINCE", "");
                }
                if (TextUtils.isEmpty(sCity)) {
                    sCity = sp.getString("CITY", "");
                }
                if (TextUtils.isEmpty(sModel)) {
                    sModel = sp.getString("MODEL", "");
                }
                addInfoJson.put("s", sProvince);
                addInfoJson.put("city", sCity);
                addInfoJson.put("phonemodel", sModel);
                addInfoJson.put("versioncode", AppUtils.getVersionName());
                addInfoJson.put("market_name", GlobalConstants.sAdConfig != null
                        ? GlobalConstants.sAdConfig.getChannel() : "");
                // The extra info goes in as a JSON string nested inside the outer object, not as a
                // child object.
                jsonstr.put("add_info", addInfoJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpHelp.getInstance().post("pizarroadsenseapi/ads/v5/strategyInfo", jsonstr.toString(), new HttpCallback<AdStrategyLayerModel>() {
            @Override
            public void onSuccess(int code, String message, AdStrategyLayerModel data) {
                renderStrategyInfo(code, message, data);
            }

            @Override
            public void onFailure(int callCode, int code, String message) {
                try {
                    // A callCode that differs from the success code means the HTTP exchange itself
                    // failed. A matching callCode means the server answered but reported an error.
                    if (callCode != Integer.parseInt(ErrorCode.HTTP_RESPONSE_SUCCESS_CODE.errorCode)) {
                        //策略接口通信异常，使用上一次本地api的策略
                        TraceAdLogger.debug("策略接口通信异常 通信错误码:" + callCode + "使用上一次本地api的策略");
                        String key = MIDAS_PREFIX + adPostId;
                        String result = "";
                        String isApiCache = "0";
                        // Looks in memory first, then in SpUtils. The message argument of
                        // onSuccess carries where the data came from: "1" for the in-memory copy,
                        // "0" for the persisted one.
                        if(sStrategyJsonMap != null && sStrategyJsonMap.containsKey(key)){
                            result = sStrategyJsonMap.get(key);
                        }
                        if(!TextUtils.isEmpty(result)){
                            isApiCache = "1";
                        }else{
                            result = SpUtils.getString(key, "");
                            if(!TextUtils.isEmpty(result)){
                                isApiCache = "0";
                            }
                        }
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                AdStrategyLayerModel model = gson.fromJson(result, AdStrategyLayerModel.class);
                                // The cached strategy is delivered as a success with the failed
                                // callCode, so callers cannot rely on the code alone to tell fresh
                                // data from cached data.
                                responseListener.onSuccess(callCode, isApiCache, model);
                            } catch (Exception exception) {
                                ErrorCode errorCode = ErrorCode.API_DATA_PARSE_EXCEPTION;
                                responseListener.onFailure(callCode, Integer.parseInt(errorCode.errorCode), errorCode.errorMsg);
                            }
                        } else {
                            responseListener.onFailure(callCode, code, message);
                        }
                    } else {
                        TraceAdLogger.debug("策略接口请求失败 服务端错误码:" + code);
                        responseListener.onFailure(callCode, code, message);
                        // A server-reported error also drops every cached ad for this position,
                        // after the listener has already been told of the failure.
                        AdCacheProvider.getInstance().removeAllAdInfoFromCache(adPostId);
                    }
                } catch (Exception exception) {
                    ErrorCode errorCode = ErrorCode.API_RESPONSE_NOT_ARRIVED_EXCEPTION;
                    // Covers a callCode or error code that cannot be parsed as an integer, as well
                    // as exceptions thrown by the listener inside this block.
                    responseListener.onFailure(callCode, Integer.parseInt(errorCode.errorCode), errorCode.errorMsg);
                }
            }

            public void renderStrategyInfo(int code, String message, AdStrategyLayerModel data) {
                // The listener is notified before the cache is written; only a strategy with at
                // least one entry is ever cached.
                if (data != null && data.adsStrategy != null && data.adsStrategy.size() > 0) {
                    responseListener.onSuccess(code, message, data);
                    String key = MIDAS_PREFIX + adPostId;
                    String result = gson.toJson(data);
                    SpUtils.setString(key, result);
                    if(sStrategyJsonMap != null){
                        sStrategyJsonMap.put(key, result);
                    }
                } else {
                    ErrorCode errorCode = ErrorCode.STRATEGY_DATA_EMPTY;
                    // The empty-data case reuses onFailure with the success callback's code as
                    // callCode. If that code equals the success code, the server-error branch runs
                    // and clears cached ads; otherwise the cached-strategy fallback is tried.
                    onFailure(code, Integer.parseInt(errorCode.errorCode), errorCode.errorMsg);
                }
            }
        });
    }

    /***
     * 获取运营位配置信息
     */
    public static void obtainOperationInfoFromServer(String operatingId, HttpCallback<OperateInfoModel> responseListener) {
        JSONObject jsonstr = new JSONObject();
        {
            try {
                jsonstr.put("appId", GlobalConstants.sAdConfig.getAppId());
                jsonstr.put("operatingId", operatingId);
            } catch (Exception e) {
            }
        }
        // Unlike the strategy request, this one has no cache or fallback; any failure goes
        // straight to the listener.
        HttpHelp.getInstance().post("pizarroadsenseapi/ads/v1/operatingInfo", jsonstr.toString(), new HttpCallback<OperateInfoModel>() {
            @Override
            public void onSuccess(int code, String message, OperateInfoModel data) {
                renderOperationInfo(code, message, data);
            }

            @Override
            public void onFailure(int callCode, int code, String message) {
                responseListener.onFailure(callCode, code, message);
            }

            public void renderOperationInfo(int code, String message, OperateInfoModel data) {
                // A null body becomes an OPERATE_INFO_DATA_EMPTY failure routed through onFailure,
                // so callers see a single failure path.
                if (data != null) {
                    responseListener.onSuccess(code, message, data);
                } else {
                    ErrorCode errorCode = ErrorCode.OPERATE_INFO_DATA_EMPTY;
                    onFailure(code, Integer.parseInt(errorCode.errorCode), errorCode.errorMsg);
                }
            }
        });
    }

    /***
     * 获取联盟配置信息
     */
    public static void obtainConfigurationConfig() {
        //超出最大次数后不再请求
        if (sConfigRequestCount >= CONFIG_MAX_REQUEST_COUNT) return;
        //启动拉取
        HttpHelp.getInstance().getInChildThread("pizarroadsenseapi/config/v3/ads?appId=" + GlobalConstants.sAdConfig.getAppId(),
                new HttpCallback<ConfigurationModel>() {
                    @Override
                    public void onSuccess(int code, String message, ConfigurationModel data) {
                        renderConfiguration(code, message, data);
                    }

                    @Override
                    public void onFailure(int callCode, int code, String message) {
                        // Each failure increments the counter and calls again. With a limit of 3,
                        // the attempts run at counts 0, 1 and 2; after the third failure the count
                        // reaches 3 and the re-entry returns at the top guard, so three requests
                        // are made in total.
                        if (sConfigRequestCount < CONFIG_MAX_REQUEST_COUNT) {
                            sConfigRequestCount++;
                            obtainConfigurationConfig();
                        }
                    }

                    public void renderConfiguration(int code, String message, ConfigurationModel data) {
                        if (data != null) {
                            try {
                                TraceAdLogger.debug("启动配置拉取成功");

                                //广告有效期
                                int adsSourceValidTime = data.adsSourceValidTime;
                                if (adsSourceValidTime > 0) {
                                    // The server value is multiplied by 1000 before it is stored,
                                    // so 30 becomes 30000; zero or negative values keep the
                                    // existing setting.
                                    GlobalConstants.sAdsSourceValidTime = adsSourceValidTime * 1000;
                                }
                                //mobVista appKey
                                String mobVistaAppKey = data.mobVistaAppKey;
                                if (!TextUtils.isEmpty(mobVistaAppKey)) {
                                    GlobalConstants.sMobVistaAppKey = mobVistaAppKey;
                                }
                                //初始化appId
                                TraceAdLogger.debug("####### thread : " + Thread.currentThread().toString());
                                if (data.allianceBases != null && data.allianceBases.size() > 0) {
                                    try {
                                        // The callback runs on a worker thread, and the plugins
                                        // being started may need a Looper on the current thread.
                                        // Looper.prepare throws if this thread already has one,
                                        // and the catch absorbs that.
                                        if (Looper.getMainLooper() != Looper.myLooper()) {
                                            Looper.prepare();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    for (AllianceAppInfoModel allianceAppInfo : data.allianceBases) {
                                        // This entry carries a numeric content id rather than a
                                        // plugin to start: it is stored and skipped. An id that is
                                        // not a valid number leaves the previous value in place.
                                        if (TextUtils.equals("kuaishou_content_source", allianceAppInfo.advertUnion)) {
                                            try {
                                                if (!TextUtils.isEmpty(allianceAppInfo.advertId)) {
                                                    GlobalConstants.sKsContentId = Long.parseLong(allianceAppInfo.advertId);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            continue;
                                        }
                                        singleInit(allianceAppInfo.advertUnion, allianceAppInfo);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception here stops processing of the remaining entries, so
                                // plugins later in the list are not started.
                                TraceAdLogger.debug("api provider exception : " + e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Starts the plugin registered for the union name with its app id. Unknown unions are ignored,
     * and AppUtils.enableInit can block the start based on the plugin's union code.
     */
    private static void singleInit(String adUnion, AllianceAppInfoModel data) {
        AbsAlliancePlugin plugin = AlliancePluginProvider.getsInstance().getAlliancePlugin(adUnion);
        if (plugin != null) {
            TraceAdLogger.debug("api plugin init : " + plugin.getClass().getName() + "appId : " + data.advertId);
            if (AppUtils.enableInit(plugin.unionCode())) {
                plugin.init(data.advertId);
            }
        }
    }

}

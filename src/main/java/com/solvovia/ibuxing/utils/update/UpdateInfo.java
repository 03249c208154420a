/*
 * A plain holder for one version record with public mutable fields, filled by the static parse
 * from a JSON string.
 */
package com.solvovia.ibuxing.utils.update;

import org.json.JSONObject;

/**
 * 新版本信息（与版本接口的字段同名）
 */
public class UpdateInfo {
    public String appVersion;
    public String updateUrl;
    public String updateDescription;

    /**
     * 解析 {"appVersion":..,"updateUrl":..,"updateDescription":..}，缺的字段为空串；
     * 不是 JSON 对象时抛出 JSONException
     */
    public static UpdateInfo parse(String source) throws Exception {
        JSONObject o = new JSONObject(source);
        UpdateInfo info = new UpdateInfo();
        // optString turns non-string values into text, so a numeric appVersion of 2 becomes "2".
        info.appVersion = o.optString("appVersion");
        info.updateUrl = o.optString("updateUrl");
        info.updateDescription = o.optString("updateDescription");
        return info;
    }
}

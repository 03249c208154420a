// Stand-in for the NiuData analytics SDK's NiuDataAPI (not available here). Events are kept in
// memory in the order they were tracked, each passed through the app's callback first.
package com.quatatec.statistic;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NiuDataAPI {
    private static Configuration configuration;
    private static NiuDataTrackEventCallBack callBack;
    private static String imei = "";
    private static final List<String> events = new ArrayList<>();

    public static void init(Context context, Configuration config) {
        configuration = config;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void setTrackEventCallback(NiuDataTrackEventCallBack eventCallBack) {
        callBack = eventCallBack;
    }

    public static void setIMEI(String deviceId) {
        imei = deviceId == null ? "" : deviceId;
    }

    public static String getIMEI() {
        return imei;
    }

    public static void refreshMPC() {
    }

    public static void refreshLocation() {
    }

    public static void logout() {
        imei = "";
    }

    public static String getOaid() {
        return "";
    }

    /** Tracks one event: the callback sees it, then it is stored. */
    public static synchronized void trackEvent(String eventName, JSONObject properties) {
        JSONObject props = properties == null ? new JSONObject() : properties;
        if (callBack != null) {
            callBack.onTrackAutoCollectEvent(eventName, props);
        }
        events.add(eventName + " " + props);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}

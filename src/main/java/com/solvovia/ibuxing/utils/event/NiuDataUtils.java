package com.solvovia.ibuxing.utils.event;

import com.quatatec.statistic.NiuDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件上报
 */
public class NiuDataUtils {

    private static void track(String eventCode, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                properties.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NiuDataAPI.trackEvent(eventCode, properties);
    }

    /** 金币翻倍点击 */
    public static void trickDoubleCoin() {
        track("double_coin_click");
    }

    /** 签到弹窗翻倍点击 */
    public static void sign_in_get_double_coin_click(String day, String coin) {
        track("sign_in_get_double_coin_click", "day", day, "coin", coin);
    }

    /** 健康任务弹窗展示 */
    public static void healthy_pop_show() {
        track("healthy_pop_show");
    }

    /** 健康任务弹窗“赚更多”点击 */
    public static void more_healthy_buttom_click() {
        track("more_healthy_buttom_click");
    }
}

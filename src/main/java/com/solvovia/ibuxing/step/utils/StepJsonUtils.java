/*
 * Converts step records to JSON and derives distance and calorie strings from a step count, using
 * a fixed 0.6 m per step. toJsonArray maps each TodayStepData through toJsonObject, which converts
 * both the start and end times from milliseconds to seconds. String.format follows the default
 * locale, so the decimal separator can vary.
 */
package com.solvovia.ibuxing.step.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepJsonUtils {

    public final static String KEY_TODAY 		=	"today";
    public final static String KEY_DATE 		=	"date";
    public final static String KEY_END_DATE 	=	"endate";
    public final static String KEY_STEP 		= 	"step";
    public final static String KEY_KM	 		= 	"km";
    public final static String KEY_CALORIE		=	"kaluli";


    public static JSONArray toJsonArray(List<TodayStepData> dataList) {
        JSONArray jsonArray = new JSONArray();
        // A null or empty list gives an empty array; a record whose conversion throws
        // JSONException is skipped.
        if(dataList == null || dataList.size() == 0) {
            return jsonArray;
        }

        for(int i = 0; i < dataList.size(); i++) {
            TodayStepData data = dataList.get(i);
            try {
                jsonArray.put(toJsonObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    static JSONObject toJsonObject(final TodayStepData data) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(KEY_TODAY, data.getToday());
        // The date string must hold a millisecond number: "1527472860000" becomes 1527472860. A
        // non-numeric string throws NumberFormatException, which toJsonArray does not catch.
        jsonObj.put(KEY_DATE, Long.parseLong(data.getDate()) / 1000);
        jsonObj.put(KEY_END_DATE, data.getEnDate() / 1000);
        jsonObj.put(KEY_STEP, data.getStep());
        jsonObj.put(KEY_KM, formatKm(data.getStep()));
        jsonObj.put(KEY_CALORIE, formatCalorie(data.getStep()));
        return jsonObj;
    }

    //根据步数计算跑步距离（千米）
    public static String formatKm(long step) {
        // For example, 10000 steps gives 6.0, formatted as "6.00".
        float km = step * 0.6f / 1000.0f;
        return String.format("%.2f", km);
    }

    //根据步数计算跑步距离（米）
    public static String formatMeters(long step) {
        float meters = step * 0.6f;
        return String.format("%.2f", meters);
    }

    //根据步数计算卡路里消耗
    public static String formatCalorie(long step) {
        // For example, 10000 steps gives 10000×0.6×60×1.036/1000 = 372.96, shown as "373.0". Above
        // 1000 the value is scaled down with a k suffix: 50000 steps gives 1864.8, shown as
        // "1.9k".
        float calorie = step * 0.6f * 60 * 1.036f / 1000.0f;
        if (calorie > 1000.0f) {
            return String.format("%.1fk", (calorie / 1000.0f));
        } else {
            return String.format("%.1f", calorie);
        }
    }

    //根据每分钟消耗的卡路里
    public static String formatCalorieRate(double rate) {
        // A rate of 1.0 gives 62.16, shown as "62.2".
        return String.format("%.1f", rate * 60 * 1.036f);
    }

    //根据步数和速度估算耗时（毫秒）
    public static long estimateMillis(double rate, int step) {
        // Distance in metres divided by rate, times 1000: 1000 steps at rate 1.5 gives 400000. A
        // rate of 0 yields Infinity, which the long cast turns into Long.MAX_VALUE.
        return (long)(step * 0.6f / rate * 1000);
    }
    
}

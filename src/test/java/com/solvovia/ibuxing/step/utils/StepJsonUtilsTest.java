/*
 * Checks how StepJsonUtils derives distance and calorie strings from a step count, and how it
 * turns TodayStepData records into a JSONArray.
 */
package com.solvovia.ibuxing.step.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StepJsonUtilsTest {

    @Test
    public void distanceAndCaloriesFollowTheStepCount() {
        // 10000 steps give 6.00 km and 373.0 calories; 30000 steps (three times 373.0, that is
        // 1119) are shown in thousands as 1.1k.
        assertEquals("6.00", StepJsonUtils.formatKm(10000));
        assertEquals("373.0", StepJsonUtils.formatCalorie(10000));
        assertEquals("1.1k", StepJsonUtils.formatCalorie(30000));
    }

    @Test
    public void recordsTurnIntoJsonWithSecondsAndDerivedValues() throws Exception {
        TodayStepData data = new TodayStepData();
        data.setToday("2026-12-17");
        data.setDate("1527472860000");
        data.setEnDate(1527473460000L);
        data.setStep(1000);
        JSONArray array = StepJsonUtils.toJsonArray(Collections.singletonList(data));
        JSONObject json = array.getJSONObject(0);
        // Millisecond timestamps, given both as a string and as a long, are written as seconds,
        // for example 1527472860000 becomes 1527472860; 1000 steps give 0.60 km, and a null list
        // gives an empty array.
        assertEquals(1527472860L, json.getLong(StepJsonUtils.KEY_DATE));
        assertEquals(1527473460L, json.getLong(StepJsonUtils.KEY_END_DATE));
        assertEquals(1000, json.getLong(StepJsonUtils.KEY_STEP));
        assertEquals("0.60", json.getString(StepJsonUtils.KEY_KM));
        assertEquals(0, StepJsonUtils.toJsonArray(null).length());
    }
}

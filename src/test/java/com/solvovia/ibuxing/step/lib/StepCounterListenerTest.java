/*
 * Checks how StepCounterListener turns the hardware step counter's running total into today's step
 * count, reporting through StepCallback and saving through StepPreferences. Each test builds a
 * listener on the Robolectric application, feeds it synthetic TYPE_STEP_COUNTER events, and reads
 * the last value passed to onStepCounted. The first raw event after a reset becomes the baseline
 * and reports zero, and each later event reports its distance from that baseline. What one
 * listener saves in StepPreferences is read back by the next listener built in the same test.
 */
package com.solvovia.ibuxing.step.lib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepCounterListenerTest {
    private Context context;
    /**
     * Every value passed to onStepCounted, in order; last() reads the final one and throws if
     * nothing has been counted yet.
     */
    private final List<Integer> counted = new ArrayList<>();
    /**
     * Counts onReset calls, so a test can tell whether building a listener started a new day.
     */
    private int resets;

    private final StepCallback callback = new StepCallback() {
        @Override public void onStepCounted(int step) { counted.add(step); }
        @Override public void onReset() { resets++; }
        @Override public void onStepRestored(int step) { }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The event carries the raw running total as its only value, as a step counter sensor reports
     * it.
     */
    private static SensorEvent raw(int total) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{total})
                .setTimestamp(System.nanoTime()).build();
    }

    private int last() {
        return counted.get(counted.size() - 1);
    }

    @Test
    public void rawTotalsBecomeTodaysStepsAndSurviveARestart() {
        StepCounterListener listener = new StepCounterListener(context, callback, true, false);
        // Building with the third argument true calls onReset once, before any event arrives.
        assertEquals(1, resets);
        listener.onSensorChanged(raw(5000));
        // 5000 becomes the offset, so this reports 0; the next event reports 5230 - 5000 = 230,
        // which is also saved as the current step.
        assertEquals(0, last());
        listener.onSensorChanged(raw(5230));
        assertEquals(230, last());
        assertEquals(230f, StepPreferences.getCurrStep(context), 0f);

        // A restarted service resumes from what was persisted.
        new StepCounterListener(context, callback, false, false);
        // A listener built with false on the same day reports the saved 230 straight away and does
        // not reset again.
        assertEquals(230, last());
        assertEquals(1, resets);
    }

    @Test
    public void firstEventOfANewDayIsTheNewBaseline() {
        StepCounterListener listener = new StepCounterListener(context, callback, true, false);
        listener.onSensorChanged(raw(1000));
        listener.onSensorChanged(raw(1800));
        assertEquals(800, last());

        // With the stored day moved into the past, the next listener sees a new day: resets goes
        // to 2, it reports 0, 6000 becomes the new baseline, and 6010 then gives 10.
        StepPreferences.setStepToday(context, "2000-01-01");
        listener = new StepCounterListener(context, callback, false, false);
        assertEquals(2, resets);
        assertEquals(0, last());
        listener.onSensorChanged(raw(6000));
        assertEquals(0, last());
        listener.onSensorChanged(raw(6010));
        assertEquals(10, last());
    }

    @Test
    public void aRawTotalBelowTheOffsetRebasesAtZero() {
        StepCounterListener listener = new StepCounterListener(context, callback, true, false);
        listener.onSensorChanged(raw(5000));
        listener.onSensorChanged(raw(5100));
        assertEquals(100, last());
        // After a reboot the counter starts again from a small total.
        listener.onSensorChanged(raw(40));
        // A total of 40 is below the offset of 5000, so it becomes the new baseline and reports 0;
        // 90 then gives 90 - 40 = 50.
        assertEquals(0, last());
        listener.onSensorChanged(raw(90));
        assertEquals(50, last());
    }
}

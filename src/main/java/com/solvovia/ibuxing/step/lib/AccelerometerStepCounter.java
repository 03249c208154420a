package com.solvovia.ibuxing.step.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts steps from the accelerometer where the device has no step counter sensor. A step is a
 * peak of the acceleration magnitude that rises above PEAK_MIN, swings at least SWING_MIN above
 * the valley before it and comes at least STEP_MIN_NS after the previous step. Today's count is
 * kept in StepPreferences' current step, the same value StepCounterListener zeroes on a new day.
 */
public class AccelerometerStepCounter implements SensorEventListener {
    private static final float PEAK_MIN = SensorManager.GRAVITY_EARTH + 1.2f;
    private static final float SWING_MIN = 2.0f;
    private static final long STEP_MIN_NS = 250_000_000L;

    private final Context context;
    private final StepCallback callback;
    private float lastValue = SensorManager.GRAVITY_EARTH;
    private float valley = SensorManager.GRAVITY_EARTH;
    private boolean rising;
    private long lastStepNs;

    public AccelerometerStepCounter(Context context, StepCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float value = (float) Math.sqrt(x * x + y * y + z * z);
        if (value >= lastValue) {
            if (!rising) {
                valley = lastValue;
                rising = true;
            }
        } else if (rising) {
            // lastValue was a peak.
            rising = false;
            if (lastValue >= PEAK_MIN && lastValue - valley >= SWING_MIN
                    && event.timestamp - lastStepNs >= STEP_MIN_NS) {
                lastStepNs = event.timestamp;
                int step = getCurrentStep() + 1;
                setCurrentStep(step);
                if (callback != null) {
                    callback.onStepCounted(step);
                }
            }
        }
        lastValue = value;
    }

    public int getCurrentStep() {
        return (int) StepPreferences.getCurrStep(context);
    }

    public void setCurrentStep(int step) {
        StepPreferences.setCurrStep(context, step);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

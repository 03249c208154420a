/*
 * Reports how steps can be counted on this device as one of three constants, preferring the step
 * counter and falling back to the accelerometer.
 */
package com.solvovia.ibuxing.step.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 计步传感器支持情况
 */
public class GoogleApiHelper {

    /** 有计步传感器 */
    public static final int SUPPORTED = 0;
    /** 没有计步传感器，用加速度传感器计步 */
    public static final int ACCELEROMETER_ONLY = 1;
    /** 两者都没有，不能计步 */
    public static final int UNSUPPORTED = 2;

    public static int isSupportStepCountSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            // Without a sensor service no sensor can count steps.
            return UNSUPPORTED;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
            return SUPPORTED;
        }
        // The accelerometer is checked only when no step counter exists.
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ? ACCELEROMETER_ONLY : UNSUPPORTED;
    }
}

/*
 * Turns the step counter sensor's running total into a count for the current day. Each sensor
 * event stores the raw value and subtracts a stored offset. When the clean flag is set, or the
 * result is not positive, the raw value becomes the new offset and the count restarts at 0. A time
 * receiver and each publish check the date, and a new date or a forced reset zeroes the count and
 * sets the clean flag. Offset, count, date and flag persist in StepPreferences, and counts are
 * published to the StepCallback.
 */
package com.solvovia.ibuxing.step.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.solvovia.ibuxing.step.utils.DateUtils;
import com.solvovia.ibuxing.step.utils.WakeLockUtils;

public class StepCounterListener implements SensorEventListener {
    private static final String TAG = "TodayStepCounter";
    private int stepOffset = 0;
    private int stepCount = 0;
    private boolean isCleaned = true;
    private boolean started = true;
    /**
     * Set from isSeparate, so the first checkNewDay resets even on the same date; it is then
     * cleared.
     */
    private boolean forceReset = false;
    private String lastDate;
    private Context context;
    private StepCallback callback;
    private BroadcastReceiver timeReceiver;
    public StepCounterListener(Context context, StepCallback callback, boolean isSeparate, boolean isBoot) {
        this.context = context;
        this.forceReset = isSeparate;
        this.callback = callback;
        WakeLockUtils.releaseWakeLock(this.context);
        stepCount = (int) StepPreferences.getCurrStep(this.context);
        lastDate = StepPreferences.getStepToday(this.context);
        stepOffset = (int) StepPreferences.getStepOffset(this.context);
        registerTimeReceiver();
        // checkNewDay runs before the callback, so a count restored from an earlier date is zeroed
        // before anyone sees it.
        publishSteps();
    }

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        // The system sends TIME_TICK each minute, and only to receivers registered at run time, so
        // a date change is seen within a minute even with no steps.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                    checkNewDay();
                }
            }
        };
        context.registerReceiver(timeReceiver, filter);
    }

    /** The service calls this when it is destroyed. */
    public void unregisterTimeReceiver() {
        context.unregisterReceiver(timeReceiver);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            int counterStep = (int) event.values[0];
            // Save last raw
            StepPreferences.setLastStep(context, counterStep);
            // Reread on each event because the time receiver may have set the flag since the last
            // one.
            isCleaned = StepPreferences.isCleanStep(context);
            if (isCleaned) {
                calibrate(counterStep);
            }
            updateStep(counterStep);
        }
    }

    private void updateStep(int counterStep) {
        Log.d("offsetStep", "counterStep==" + counterStep + "==sOffsetStep==" + stepOffset);
        stepCount = counterStep - stepOffset;
        // Example: an offset of 5000 and a raw 120 after a reboot give -4880, so 120 becomes the
        // offset and the count is 0. A raw value equal to the offset also gives 0 and recalibrates
        // to the same value.
        if (stepCount <=0){
            calibrate(counterStep);
        }
        StepPreferences.setCurrStep(context, stepCount);
        publishSteps();
    }

    /**
     * Makes baseline today's zero point and clears the clean flag, so later events count up from
     * it.
     */
    public void calibrate(int baseline) {
        stepCount = 0;
        stepOffset = baseline;
        StepPreferences.setStepOffset(context, stepOffset);
        isCleaned = false;
        StepPreferences.setCleanStep(context, isCleaned);
    }

    /**
     * Sets the offset so today's count continues from steps, based on the last raw value stored by
     * onSensorChanged. Example with a last raw of 8000: steps 300 and no saved offset give offset
     * 7700, so a later raw 8010 counts 310. With a saved offset of 7000, 1000 steps are already
     * counted; that is at least 300, so 7000 is kept and 1000 is reported as restored. Steps 1500
     * instead sets the offset to 6500.
     */
    public void applyOffset(int steps) {
        int recorded = StepPreferences.getLastStep(context);
        int saved = (int) StepPreferences.getStepOffset(context);
        // 如果设定步数为0, 则以上次记录的系统计步器步数作为基准偏移步数
        if (steps == 0) {
            stepOffset = recorded;
        } else if (saved == 0) {
            stepOffset = recorded - steps;
        } else {
            stepCount = recorded - saved;
            if (stepCount >= steps) {
                stepOffset = saved;
                if (callback != null) {
                    callback.onStepRestored(stepCount);
                }
            } else {
                stepOffset = recorded - steps;
            }
        }
        StepPreferences.setStepOffset(context, stepOffset);
    }

    /**
     * Synchronized because both the receiver and publishSteps call it. The offset is not changed
     * here; the clean flag makes the next sensor event take its raw value as the new zero.
     */
    private synchronized void checkNewDay() {
        if (!getToday().equals(lastDate) || forceReset) {
            WakeLockUtils.releaseWakeLock(context);
            isCleaned = true;
            StepPreferences.setCleanStep(context, isCleaned);
            lastDate = getToday();
            StepPreferences.setStepToday(context, lastDate);
            forceReset = false;
            stepCount = 0;
            StepPreferences.setCurrStep(context,stepCount);
            if (callback != null) {
                callback.onReset();
            }
        }
    }



    private String getToday() {
        return DateUtils.formatNow("yyyy-MM-dd");
    }

    private void publishSteps() {
        checkNewDay();
        if (callback != null) {
            callback.onStepCounted(stepCount);
        }
    }

    /**
     * Returns the persisted count, not the in-memory one, and overwrites the field with it.
     */
    public int getCurrentStep() {
        stepCount =(int) StepPreferences.getCurrStep(context);
        return stepCount;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d("hsc", "计步onAccuracyChanged-----sensor" + sensor + ",acc:" + accuracy);
    }
}

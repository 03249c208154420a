/*
 * Logs every broadcast it receives, and logs a second line when the action is a time change. It
 * changes no step state.
 */
package com.solvovia.ibuxing.step.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TimeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TodayStepCounter", "TimeChangeReceiver");
        if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            Log.e("TodayStepCounter", "TimeChangeReceiverxx");
        }
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())){
        }
        if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())){
        }

    }
}

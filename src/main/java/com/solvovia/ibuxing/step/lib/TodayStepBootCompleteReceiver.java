/*
 * For any broadcast it gets, starts TodayStepService in the foreground with EXTRA_BOOT set. Such a
 * start obliges the service to call startForeground soon after, which its onCreate does.
 * Exceptions are printed and dropped.
 */
package com.solvovia.ibuxing.step.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

public class TodayStepBootCompleteReceiver extends BroadcastReceiver {


    private static final String TAG = "TodayStepBootCompleteReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent service = new Intent(context, TodayStepService.class);
            service.putExtra(TodayStepService.EXTRA_BOOT, true);
            ContextCompat.startForegroundService(context, service);
         } catch (Exception e) {
            e.printStackTrace();
        }



    }
}

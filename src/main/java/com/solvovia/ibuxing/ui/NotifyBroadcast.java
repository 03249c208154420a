package com.solvovia.ibuxing.ui;

import android.content.Context;
import android.content.Intent;

import com.solvovia.ibuxing.step.notify.BaseClickBroadcast;

/**
 * Tap target of the step notification: opens MainActivity with broadcas=1 and the claimable
 * reward ball (ballbean) the notification carried, if any.
 */
public class NotifyBroadcast extends BaseClickBroadcast {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent();
        main.setClassName(context, "com.solvovia.ibuxing.ui.main.activity.MainActivity");
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        main.putExtra("broadcas", "1");
        main.putExtra("ballbean", intent.getSerializableExtra("ballbean"));
        context.startActivity(main);
    }
}

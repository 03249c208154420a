/*
 * Shows short or long toasts centred on screen using a custom R.layout.toast view whose R.id.mess
 * text view receives the message. A single instance and one shared Toast are created on the first
 * getInstance call with that call's context; later contexts are ignored. Empty or null messages
 * are dropped without showing anything.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.ibuxing.R;

public class MyToaste {
    private static Toast sToast;
    private static MyToaste instance;

    private MyToaste(Context ctx) {
        sToast = new Toast(ctx);
        View view = View.inflate(ctx, R.layout.toast, null);
        sToast.setView(view);
        sToast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * Creates the instance, and the Toast with it, only on the first call, so the context passed
     * then is the one every toast inflates from.
     */
    public static MyToaste getInstance(Context ctx) {
        if (instance == null) {
            instance = new MyToaste(ctx);
            return instance;
        }
        return instance;
    }

    public void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    /**
     * Reuses the one Toast, so a new message replaces the text of one already showing rather than
     * queueing a second toast.
     */
    public void toastLong(String msg) {
        if (sToast != null && !TextUtils.isEmpty(msg)) {
            sToast.setDuration(Toast.LENGTH_LONG);
            TextView showTxt = sToast.getView().findViewById(R.id.mess);
            showTxt.setText(msg);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        }
    }

    public void toastShort(String msg) {
        if (sToast != null && !TextUtils.isEmpty(msg)) {
            sToast.setDuration(Toast.LENGTH_SHORT);
            TextView showTxt = sToast.getView().findViewById(R.id.mess);
            showTxt.setText(msg);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        }
    }
}

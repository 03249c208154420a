/*
 * Wraps one BroadcastReceiver, registered in code, for screen-on, screen-off and user-present
 * broadcasts, and sends each to the current ScreenStateListener. Only the first call to
 * setScreenReceiverListener registers the receiver; later calls just swap the listener.
 * stopScreenReceiverListener unregisters the receiver and clears the listener, after which another
 * set call registers again.
 */
package com.quatatec.xiaoniualive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮、熄灭、解锁广播
 */
public class ScreenReceiverUtil {

    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    public void setScreenReceiverListener(ScreenStateListener listener) {
        this.listener = listener;
        // Already registered: only the listener changes, so repeated calls never register twice.
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The listener is read on each broadcast rather than captured, so a swap or stop
                // takes effect at once; after stop it is null and the event is dropped.
                ScreenStateListener l = ScreenReceiverUtil.this.listener;
                if (l == null) return;
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    l.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    l.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    l.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The system delivers the screen on and off actions only to receivers registered in code,
        // not to ones declared in the manifest.
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenReceiverListener() {
        if (receiver != null) {
            // Clearing the field lets a later set call register again and makes a second stop skip
            // the unregister.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}

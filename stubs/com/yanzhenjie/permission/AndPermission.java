// Stand-in for the AndPermission library (runtime permissions). The builds on Maven Central don't
// serve here: 2.0.2 needs androidx and a bridge service in a second process, 2.0.0-rc12 asks
// through an activity of its own, and the callers use the 2.0.x API. A working replacement: it
// checks and requests runtime permissions through the activity and calls back granted or denied.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class AndPermission {

    public static Options with(Context context) {
        return new Options(context);
    }

    /** Denied and the system will not ask again (no rationale to show). */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return hasAlwaysDeniedPermission(context, permissions.toArray(new String[0]));
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        if (!(context instanceof Activity)) return false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                return true;
            }
        }
        return false;
    }

    public static class Options {
        final Context context;

        Options(Context context) {
            this.context = context;
        }

        public Runtime runtime() {
            return new Runtime(context);
        }
    }

    public static class Runtime {
        final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(context).permission(permissions);
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    /** Opens the app's page in the system settings. */
    public static class Setting {
        final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        /** Opens the page without asking for a result. */
        public void start() {
            start(-1);
        }
    }
}

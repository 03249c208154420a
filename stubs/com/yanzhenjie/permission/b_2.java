// Stand-in for AndPermission's entry point under the obfuscated name the app calls
// (see AndPermission.java): b(activity) starts a request, a(activity, permissions) tells whether
// one is always denied, a(activity) opens the app's settings page.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public class b_2 {

    public interface RationaleCallback {
        void a(Context context, List<String> permissions, i executor);
    }

    public static PermissionRequest b(Context context) {
        return new PermissionRequest(context);
    }

    public static boolean a(Context context, String... permissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, permissions);
    }

    public static AndPermission.Setting a(Context context) {
        return new AndPermission.Setting(context);
    }
}

/*
 * Three names for the same call: each forwards to the utils router with no extras and requestCode
 * 0 and returns its result.
 */
package com.solvovia.ibuxing.common.scheme;

import android.content.Context;

/**
 * 转交 common.scheme.utils.SchemeRouter
 */
public class SchemeRouter {

    public static boolean jump(Context context, String url) {
        return com.solvovia.ibuxing.common.scheme.utils.SchemeRouter.open(context, url, null, 0);
    }

    public static boolean open(Context context, String url) {
        return jump(context, url);
    }

    public static boolean route(Context context, String url) {
        return jump(context, url);
    }
}

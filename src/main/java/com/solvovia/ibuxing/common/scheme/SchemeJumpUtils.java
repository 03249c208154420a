/*
 * Shortcut to the link router with no extras and requestCode 0, so the target is started without
 * waiting for a result.
 */
package com.solvovia.ibuxing.common.scheme;

import android.content.Context;

/**
 * 转交 common.scheme.utils.SchemeRouter
 */
public class SchemeJumpUtils {

    public static boolean jump(Context context, String url) {
        return com.solvovia.ibuxing.common.scheme.utils.SchemeRouter.open(context, url, null, 0);
    }
}

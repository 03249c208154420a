/*
 * Full-argument entry to the link router, passing extras and requestCode through unchanged and
 * returning whether the link opened.
 */
package com.solvovia.ibuxing.common.scheme.jump;

import android.content.Context;
import android.os.Bundle;

import com.solvovia.ibuxing.common.scheme.utils.SchemeRouter;

/**
 * 转交 common.scheme.utils.SchemeRouter
 */
public class SchemeJumper {

    public static boolean jump(Context context, String url, Bundle extras, int requestCode) {
        return SchemeRouter.open(context, url, extras, requestCode);
    }
}

/*
 * Resolves a link to a screen. open rejects a null context or empty link, sends http(s) links to
 * BrowserActivity, and handles in-app links by path: /jump unwraps its url parameter into the
 * browser, any other path goes to ARouter with the query parameters as string extras. Links of any
 * other scheme return false without starting anything.
 */
package com.solvovia.ibuxing.common.scheme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvovia.ibuxing.common.scheme.BrowserActivity;
import com.solvovia.ibuxing.common.scheme.config.SchemeConfig;

/**
 * 链接路由：
 * SCHEME://HOST/jump?url=X 用浏览页打开 X（isfullscreen=1 时全屏）；
 * SCHEME://HOST/路由路径?参数 通过 ARouter 打开，参数作为 extras；
 * http(s) 链接用浏览页打开。
 */
public class SchemeRouter {
    public static final String PATH_JUMP = "/jump";

    public static boolean isSchemeUrl(String url) {
        // A prefix test on the whole link; path and query are checked later in open.
        return !TextUtils.isEmpty(url) && url.startsWith(SchemeConfig.SCHEME + "://" + SchemeConfig.HOST);
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 打开链接，能打开时返回 true。context 是 Activity 且 requestCode > 0 时按 requestCode 打开。
     */
    public static boolean open(Context context, String url, Bundle extras, int requestCode) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (isHttpUrl(url)) {
            openBrowser(context, url, false, extras, requestCode);
            return true;
        }
        if (!isSchemeUrl(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        UrlParams params = UrlParamParser.parse(url);
        if (PATH_JUMP.equals(path)) {
            String target = params.getParam("url");
            if (TextUtils.isEmpty(target)) {
                return false;
            }
            // Only the exact value "1" means full screen; "true" or a missing parameter keeps the
            // title bar.
            openBrowser(context, target, TextUtils.equals("1", params.getParam("isfullscreen")), extras, requestCode);
            return true;
        }
        // Paths with a single segment, such as "/home", have their last slash at index 0 and are
        // rejected; "/main/home" passes.
        if (TextUtils.isEmpty(path) || path.lastIndexOf('/') <= 0) {
            return false;
        }
        // Copying keeps the caller's Bundle unchanged; query values then overwrite extras of the
        // same name, all as strings.
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        for (String name : params.getParamNames()) {
            bundle.putString(name, params.getParam(name));
        }
        // An array so the anonymous callback can change it; it stays true unless ARouter reports
        // the route as lost before navigation returns.
        final boolean[] found = {true};
        NavCallback callback = new NavCallback() {
            @Override
            public void onLost(Postcard postcard) {
                found[0] = false;
            }

            @Override
            public void onArrival(Postcard postcard) {
            }
        };
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        // A request code is used only from an Activity and only when positive; 0 or below starts
        // the page normally.
        if (context instanceof Activity && requestCode > 0) {
            postcard.navigation((Activity) context, requestCode, callback);
        } else {
            postcard.navigation(context, callback);
        }
        return found[0];
    }

    private static void openBrowser(Context context, String url, boolean fullScreen, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, BrowserActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        intent.putExtra(BrowserActivity.EXTRA_FULL_SCREEN, fullScreen);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // Starting an activity from a non-Activity context requires a new task, and no result
            // can come back there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

// Stand-in for Umeng share's UMShareAPI: WeChat counts as installed once PlatformConfig has its id, and sign-in hands back a
// WeChat profile derived from the device id and app package (stable per device and app).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private Context context;
    private boolean authorized;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /**
     * True whenever a WeChat id is configured, whatever the platform asked about; Umeng checks
     * whether the app is actually installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return PlatformConfig.weixinId != null;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized;
    }

    /**
     * Does nothing here, while Umeng passes the result on to the platform's login or share
     * handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * No WeChat sign-in takes place here: the listener gets a profile built from the device id and
     * package, not a real authorization.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        deliver(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        deliver(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, final UMAuthListener listener) {
        authorized = false;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(p);
                listener.onComplete(p, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    private void deliver(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform != SHARE_MEDIA.WEIXIN || PlatformConfig.weixinId == null) {
                    listener.onError(platform, action, new IllegalStateException("platform not configured"));
                    return;
                }
                authorized = true;
                listener.onComplete(platform, action, profile());
            }
        });
    }

    /** The WeChat profile of this device: the same values on every call. */
    Map<String, String> profile() {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (device == null ? "" : device) + "/" + context.getPackageName() + "/" + PlatformConfig.weixinId;
        String openid = "o" + UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("uid", openid);
        map.put("unionid", openid);
        map.put("access_token", UUID.nameUUIDFromBytes((seed + "/token").getBytes()).toString());
        map.put("name", "微信用户" + openid.substring(1, 7));
        map.put("gender", "0");
        int icon = context.getApplicationInfo().icon;
        map.put("iconurl", icon != 0 ? "android.resource://" + context.getPackageName() + "/" + icon : "");
        return map;
    }
}

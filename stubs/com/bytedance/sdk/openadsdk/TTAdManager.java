// Stand-in for the CSJ (Pangle) ad manager: creates the plain ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}

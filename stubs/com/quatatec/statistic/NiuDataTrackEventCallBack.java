// Stand-in for the NiuData analytics SDK's event callback (not available here). The SDK calls it
// for every auto-collected event; the app may add properties before passing it on.
package com.quatatec.statistic;

import org.json.JSONObject;

public abstract class NiuDataTrackEventCallBack {
    public void onTrackAutoCollectEvent(String eventName, JSONObject properties) {
    }
}

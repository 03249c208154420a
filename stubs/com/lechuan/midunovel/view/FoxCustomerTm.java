// Stand-in for the TuiA (lechuan) custom ad handle: counts exposures and clicks until destroyed;
// a load delivers a plain activity (its slot id and an activity link) to the listener as JSON.
package com.lechuan.midunovel.view;

import android.content.Context;

public class FoxCustomerTm {
    private int exposures;
    private int clicks;
    private boolean destroyed;

    private AdListener listener;

    public interface AdListener {
        void onReceiveAd(String json);
    }

    public FoxCustomerTm(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(int slotId, String userId) {
        if (listener != null && !destroyed) {
            listener.onReceiveAd("{\"sckId\":" + slotId + ",\"activityUrl\":\"tuia://activity?slot=" + slotId + "\",\"imageUrl\":\"\"}");
        }
    }

    public void adExposed() {
        if (!destroyed) {
            exposures++;
        }
    }

    public void adClicked() {
        if (!destroyed) {
            clicks++;
        }
    }

    public void destroy() {
        destroyed = true;
    }
}

// Stand-in for the TuiA (lechuan) custom ad handle: counts exposures and clicks until destroyed.
package com.lechuan.midunovel.view;

import android.content.Context;

public class FoxCustomerTm {
    private int exposures;
    private int clicks;
    private boolean destroyed;

    public FoxCustomerTm(Context context) {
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

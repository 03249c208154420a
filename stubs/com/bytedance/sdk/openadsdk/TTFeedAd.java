// Stand-in for a CSJ (Pangle) feed ad: the plain ad plus its view (a TextView showing the title).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTFeedAd extends TTNativeAd {
    private TextView adView;

    TTFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }

    public View getAdView() {
        if (adView == null) {
            adView = new TextView(context);
            adView.setText(getTitle());
        }
        return adView;
    }
}

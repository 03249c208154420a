// Stand-in for a CSJ (Pangle) template (express) ad: render() hands a TextView to onRenderSuccess on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final TextView view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike dislike;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("广告 " + slot.getCodeId() + " #" + (index + 1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = new TTAdDislike(activity);
        dislike.setDislikeInteractionCallback(callback);
    }

    /**
     * Does nothing in this stub, as does setCanInterruptVideoPlay; the real ad applies both.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (destroyed) {
                    listener.onRenderFail(view, "destroyed", -1);
                    return;
                }
                // Reports success with the slot's accepted express size, 0 by 0 when none was set,
                // and then a show, even if the view is not attached; the real ad renders a
                // template first and can fail.
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}

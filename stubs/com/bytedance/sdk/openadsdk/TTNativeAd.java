// Stand-in for a CSJ (Pangle) self-rendered ad: a plain ad made from the request; registered views report clicks and one show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    final Context context;
    private final String title;
    private final String description;
    private final TTImage icon;
    private final List<TTImage> images;
    private Activity downloadActivity;

    TTNativeAd(Context context, AdSlot slot, int index) {
        this.context = context;
        // Title, description and both images are built from the code id and the app's own icon,
        // where the real ad gets them from the ad server; with no app icon the URL is empty, so
        // TTImage.isValid gives false.
        this.title = "广告 " + slot.getCodeId() + " #" + (index + 1);
        this.description = "广告位 " + slot.getCodeId() + " 的第 " + (index + 1) + " 条广告";
        int appIcon = context.getApplicationInfo().icon;
        String url = appIcon != 0 ? "android.resource://" + context.getPackageName() + "/" + appIcon : "";
        this.icon = new TTImage(108, 108, url);
        this.images = Collections.singletonList(new TTImage(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), url));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), null, listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, creativeViews, null, listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClicked(view, TTNativeAd.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdCreativeClick(view, TTNativeAd.this);
                    }
                });
            }
        }
        // Reports onAdShow once for each registration, whether or not the container is on screen,
        // and ignores dislikeView; the real SDK reports a show when the ad is actually displayed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}

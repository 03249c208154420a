// Stand-in for NewbieGuide's controller: lays each page over the activity's content, one after
// another (a tap moves on when the page allows it); a label is shown once unless alwaysShow.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout overlay;
    private int page = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (builder.activity == null || builder.activity.isFinishing() || builder.pages.isEmpty() || overlay != null) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && prefs.getBoolean(builder.label, false)) {
            return;
        }
        if (builder.label != null) {
            prefs.edit().putBoolean(builder.label, true).apply();
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(0xB3000000);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
        nextPage();
    }

    private void nextPage() {
        page++;
        if (page >= builder.pages.size()) {
            remove();
            return;
        }
        GuidePage guidePage = builder.pages.get(page);
        overlay.removeAllViews();
        if (guidePage.getLayoutRes() != 0) {
            LayoutInflater.from(builder.activity).inflate(guidePage.getLayoutRes(), overlay, true);
        }
        overlay.setOnClickListener(guidePage.isEverywhereCancelable() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        } : null);
        overlay.setClickable(true);
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}

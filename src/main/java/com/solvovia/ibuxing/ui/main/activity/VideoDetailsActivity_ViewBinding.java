/*
 * Connects VideoDetailsActivity to its layout: it assigns the RecyclerView and the no-network
 * LinearLayout to the activity's fields and routes clicks on rl_close_voice, rl_back and
 * no_network_tv to onViewClicked. unbind undoes this, nulling the fields and detaching the
 * listeners.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    private VideoDetailsActivity target;

    /**
     * The three clickable views are kept only so unbind can take their listeners off again.
     */
    private View closeVoiceView;
    private View backView;
    private View noNetworkView;

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        // Looks views up in the window's decor view when no source is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discoveryList, "field 'recyclerView'", RecyclerView.class);
        target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'll_no_network'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_close_voice, "method 'onViewClicked'");
        closeVoiceView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which passes
        // the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_network_tv, "method 'onViewClicked'");
        noNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_no_network = null;

        // The listeners capture the activity, so removing them stops clicks from reaching it after
        // unbind.
        closeVoiceView.setOnClickListener(null);
        closeVoiceView = null;
        backView.setOnClickListener(null);
        backView = null;
        noNetworkView.setOnClickListener(null);
        noNetworkView = null;
    }
}

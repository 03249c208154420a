/*
 * Binds the back icon and title fields of BdVideoListActivity from a source view, defaulting to
 * the window's decor view, and nulls them on unbind.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;

public class BdVideoListActivity_ViewBinding implements Unbinder {
    private BdVideoListActivity target;

    @UiThread
    public BdVideoListActivity_ViewBinding(BdVideoListActivity target) {
        // Using the decor view means the ids are looked up across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BdVideoListActivity_ViewBinding(BdVideoListActivity target, View source) {
        this.target = target;

        // Both views are required; a missing id raises an error naming the field.
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BdVideoListActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.mTvTitle = null;
    }
}

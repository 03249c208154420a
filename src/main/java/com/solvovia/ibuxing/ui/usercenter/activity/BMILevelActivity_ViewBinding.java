/*
 * Connects BMILevelActivity's fields and back button to views in its layout. The constructor looks
 * up required views by id and wires a debounced click to onViewClicked. unbind clears those
 * references and the listener, and it may run only once.
 */
package com.solvovia.ibuxing.ui.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.widget.CustomProgress;

public class BMILevelActivity_ViewBinding implements Unbinder {
  private BMILevelActivity target;

  private View viewImgBack;

  @UiThread
  public BMILevelActivity_ViewBinding(BMILevelActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BMILevelActivity_ViewBinding(final BMILevelActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CustomProgress.class);
    // A reference to the back view is kept so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BMILevelActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.circleProgress = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}

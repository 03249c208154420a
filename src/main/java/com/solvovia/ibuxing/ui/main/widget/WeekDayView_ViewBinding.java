/*
 * Assigns WeekDayView's four bound fields from views found by id under a source view, and clears
 * them again in unbind. Utils.findRequiredViewAsType throws when an id is missing or has the wrong
 * type, and names the field in the message.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;

public class WeekDayView_ViewBinding implements Unbinder {
  private WeekDayView target;

  @UiThread
  public WeekDayView_ViewBinding(WeekDayView target) {
    // Uses the target as its own search root, matching init, where the inflated root is the view
    // itself.
    this(target, target);
  }

  @UiThread
  public WeekDayView_ViewBinding(WeekDayView target, View source) {
    this.target = target;

    target.tvWeekNum = Utils.findRequiredViewAsType(source, R.id.tv_weekNum, "field 'tvWeekNum'", TextView.class);
    target.clSignInItem = Utils.findRequiredViewAsType(source, R.id.cl_signIn_item, "field 'clSignInItem'", ConstraintLayout.class);
    target.tvSignAwardNum = Utils.findRequiredViewAsType(source, R.id.tv_signAwardNum, "field 'tvSignAwardNum'", TextView.class);
    target.ivSignLogo = Utils.findRequiredViewAsType(source, R.id.iv_signLogo, "field 'ivSignLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekDayView target = this.target;
    // Works once: target is nulled, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any WeekDayView method that touches these fields fails with a
    // NullPointerException.
    target.tvWeekNum = null;
    target.clSignInItem = null;
    target.tvSignAwardNum = null;
    target.ivSignLogo = null;
  }
}

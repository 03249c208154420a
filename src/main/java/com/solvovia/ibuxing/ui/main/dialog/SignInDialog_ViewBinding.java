/*
 * Binds a SignInDialog to its inflated layout. Each required view is found by id, cast and stored
 * in the dialog's fields. The close image and the sign-in button get listeners that forward taps
 * to the dialog's onClick. unbind reverses this once, nulling every field and detaching both
 * listeners.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.widget.RichTextView;
import com.solvovia.ibuxing.widget.radius.RadiusRelativeLayout;

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  /**
   * The two clickable views are kept separately because unbind must remove their listeners after
   * the dialog reference is cleared.
   */
  private View closeView;

  private View signInClickView;

  @UiThread
  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field. A layout mismatch therefore fails at bind time rather than later.
    target.tvSigninTitle = Utils.findRequiredViewAsType(source, R.id.tv_signin_title, "field 'tvSigninTitle'", RichTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onClick'");
    target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSplite = Utils.findRequiredViewAsType(source, R.id.ivSplite, "field 'ivSplite'", ImageView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    // The sign-in button is found once, then cast into rlClcik and given the forwarding listener.
    view = Utils.findRequiredView(source, R.id.rlClcik, "field 'rlClcik' and method 'onClick'");
    target.rlClcik = Utils.castView(view, R.id.rlClcik, "field 'rlClcik'", RadiusRelativeLayout.class);
    signInClickView = view;
    // Debounced, so rapid repeat taps on the sign-in button are filtered before onClick starts
    // another rewarded-video load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvSign7 feeds itemSunday, and tvSign1 to tvSign6 feed Monday to Saturday. The dialog relies
    // on this mapping when it orders its day array.
    target.itemSunday = Utils.findRequiredViewAsType(source, R.id.tvSign7, "field 'itemSunday'", TextView.class);
    target.itemMonday = Utils.findRequiredViewAsType(source, R.id.tvSign1, "field 'itemMonday'", TextView.class);
    target.itemTuesday = Utils.findRequiredViewAsType(source, R.id.tvSign2, "field 'itemTuesday'", TextView.class);
    target.itemWednesday = Utils.findRequiredViewAsType(source, R.id.tvSign3, "field 'itemWednesday'", TextView.class);
    target.itemThursday = Utils.findRequiredViewAsType(source, R.id.tvSign4, "field 'itemThursday'", TextView.class);
    target.itemFriday = Utils.findRequiredViewAsType(source, R.id.tvSign5, "field 'itemFriday'", TextView.class);
    target.double_x2_tv = Utils.findRequiredViewAsType(source, R.id.double_x2_tv, "field 'double_x2_tv'", TextView.class);
    target.itemSaturday = Utils.findRequiredViewAsType(source, R.id.tvSign6, "field 'itemSaturday'", TextView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_signTip, "field 'tvSignTip'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSigninTitle = null;
    target.ivDialogClose = null;
    target.ivSplite = null;
    target.clContent = null;
    target.rlClcik = null;
    target.itemSunday = null;
    target.itemMonday = null;
    target.itemTuesday = null;
    target.itemWednesday = null;
    target.itemThursday = null;
    target.itemFriday = null;
    target.double_x2_tv = null;
    target.itemSaturday = null;
    target.flAd = null;
    target.tvSignTip = null;

    // After unbind, dialog callbacks that test view fields for null, such as the ad handlers, find
    // them null.
    closeView.setOnClickListener(null);
    closeView = null;
    signInClickView.setOnClickListener(null);
    signInClickView = null;
  }
}

/*
 * Wires StepViewHolder to its layout: each bound field is looked up by id with a check that it
 * exists and has the expected type. Both clickable views get a debouncing listener that forwards
 * to onViewClicked. unbind reverses this once, nulling the fields and removing the listeners so
 * the views no longer refer back to the holder.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.widget.DashboardView;
import com.solvovia.ibuxing.widget.magicIndicator.LuckBubbleView;
import com.solvovia.ibuxing.widget.radius.RadiusTextView;

public class StepViewHolder_ViewBinding implements Unbinder {
  private StepViewHolder target;

  private View rtvClickView;

  private View ivInviteView;

  @UiThread
  public StepViewHolder_ViewBinding(final StepViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.dashBoardView = Utils.findRequiredViewAsType(source, R.id.dashboard_view, "field 'dashBoardView'", DashboardView.class);
    view = Utils.findRequiredView(source, R.id.rtvClick, "field 'rtvClick' and method 'onViewClicked'");
    target.rtvClick = Utils.castView(view, R.id.rtvClick, "field 'rtvClick'", RadiusTextView.class);
    rtvClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
    // clicks, in addition to the holder's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLuckBullLt = Utils.findRequiredViewAsType(source, R.id.lftop, "field 'mLuckBullLt'", LuckBubbleView.class);
    target.mLuckBullRt = Utils.findRequiredViewAsType(source, R.id.rttop, "field 'mLuckBullRt'", LuckBubbleView.class);
    target.mLuckBullRb = Utils.findRequiredViewAsType(source, R.id.rtbotm, "field 'mLuckBullRb'", LuckBubbleView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'mTvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivInvite, "field 'ivInvite' and method 'onViewClicked'");
    target.ivInvite = Utils.castView(view, R.id.ivInvite, "field 'ivInvite'", ImageView.class);
    ivInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashBoardView = null;
    target.rtvClick = null;
    target.mLuckBullLt = null;
    target.mLuckBullRt = null;
    target.mLuckBullRb = null;
    target.mTvSign = null;
    target.ivInvite = null;

    // Removing the listeners drops the anonymous classes that still hold target.
    rtvClickView.setOnClickListener(null);
    rtvClickView = null;
    ivInviteView.setOnClickListener(null);
    ivInviteView = null;
  }
}

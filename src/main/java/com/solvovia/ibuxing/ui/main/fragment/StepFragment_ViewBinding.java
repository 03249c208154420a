/*
 * Binds a StepFragment's view fields and click handlers to views in a layout, and later undoes
 * that binding. The constructor looks up each required view by resource id, casts it to the
 * field's type and assigns it to the fragment. Clickable views get a debounced listener that calls
 * the fragment's single onViewClicked. This object also keeps those clickable views so unbind can
 * detach their listeners. unbind may run at most once, and afterwards the fragment's bound fields
 * are null.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.widget.bgabanner.BGABanner;
import com.solvovia.ibuxing.widget.circleprogress.CircleProgress;
import com.solvovia.ibuxing.widget.magicIndicator.LuckBubbleView;
import com.solvovia.ibuxing.widget.magicIndicator.MyScrollView;

/**
 * Holds the target until unbind. The View fields exist only so their click listeners can be
 * removed, and four of them are views with no fragment field.
 */
public class StepFragment_ViewBinding implements Unbinder {
  private StepFragment target;
  private View rewardCoinView;
  private View stepDataView;
  private View queMonkey01View;
  private View queMonkey02View;
  private View autofbTipsView;
  private View autofbView;
  private View autofbTips02View;
  private View autofb02View;
  private View headBarView;

  @UiThread
  public StepFragment_ViewBinding(final StepFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it takes the looked-up view, which is then copied into its
    // own field before the next lookup overwrites it.
    View view;
    target.mStepStage = Utils.findRequiredViewAsType(source, R.id.stepStage, "field 'mStepStage'", TextView.class);
    target.mLuckBull_lb = Utils.findRequiredViewAsType(source, R.id.lfbotm, "field 'mLuckBull_lb'", LuckBubbleView.class);
    target.mLuckBull_rb = Utils.findRequiredViewAsType(source, R.id.rtbotm, "field 'mLuckBull_rb'", LuckBubbleView.class);
    target.mLuckBull_lt = Utils.findRequiredViewAsType(source, R.id.lftop, "field 'mLuckBull_lt'", LuckBubbleView.class);
    target.mLuckBull_rt = Utils.findRequiredViewAsType(source, R.id.rttop, "field 'mLuckBull_rt'", LuckBubbleView.class);
    target.mArcProgressBar = Utils.findRequiredViewAsType(source, R.id.arcprogress, "field 'mArcProgressBar'", CircleProgress.class);
    // Looked up as a plain View first so the same instance can take both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_reward_coin_anim, "field 'mIvRewardCoinV' and method 'onViewClicked'");
    target.mIvRewardCoinV = Utils.castView(view, R.id.iv_reward_coin_anim, "field 'mIvRewardCoinV'", ImageView.class);
    rewardCoinView = view;
    // Every listener forwards to onViewClicked with the clicked view, so the fragment must branch
    // on the view's id. Debouncing drops a repeat tap that arrives before the previous click is
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.adbanner, "field 'mHomeBanner'", BGABanner.class);
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'mTvKm'", TextView.class);
    target.mTvKul = Utils.findRequiredViewAsType(source, R.id.tvKul, "field 'mTvKul'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvbann = Utils.findRequiredViewAsType(source, R.id.tv_bann, "field 'mTvbann'", TextView.class);
    target.mIvCircleV = Utils.findRequiredViewAsType(source, R.id.iv_circle_anim, "field 'mIvCircleV'", ImageView.class);
    target.mFrHide = Utils.findRequiredViewAsType(source, R.id.fr_hide, "field 'mFrHide'", View.class);
    target.mHeadCircle = Utils.findRequiredViewAsType(source, R.id.head_circle, "field 'mHeadCircle'", View.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scrollow, "field 'mScroll'", MyScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_autofb, "field 'mAutoFb' and method 'onViewClicked'");
    target.mAutoFb = Utils.castView(view, R.id.iv_autofb, "field 'mAutoFb'", ImageView.class);
    autofbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_autofb02, "field 'mAutoFb02' and method 'onViewClicked'");
    target.mAutoFb02 = Utils.castView(view, R.id.iv_autofb02, "field 'mAutoFb02'", ImageView.class);
    autofb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTopAutoLl1 is bound to autofb_tips02 and mTopAutoLl2 below to autofb_tips, so the field
    // suffixes do not follow the id suffixes.
    view = Utils.findRequiredView(source, R.id.autofb_tips02, "field 'mTopAutoLl1' and method 'onViewClicked'");
    target.mTopAutoLl1 = Utils.castView(view, R.id.autofb_tips02, "field 'mTopAutoLl1'", LinearLayout.class);
    autofbTips02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autofb_tips, "field 'mTopAutoLl2' and method 'onViewClicked'");
    target.mTopAutoLl2 = Utils.castView(view, R.id.autofb_tips, "field 'mTopAutoLl2'", LinearLayout.class);
    autofbTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stage1 = Utils.findRequiredViewAsType(source, R.id.stage1, "field 'stage1'", TextView.class);
    target.stage2 = Utils.findRequiredViewAsType(source, R.id.stage2, "field 'stage2'", TextView.class);
    target.stage3 = Utils.findRequiredViewAsType(source, R.id.stage3, "field 'stage3'", TextView.class);
    target.stage4 = Utils.findRequiredViewAsType(source, R.id.stage4, "field 'stage4'", TextView.class);
    // stepData, the two queMonkey views and the view below are click-only: no fragment field holds
    // them, only this object does.
    view = Utils.findRequiredView(source, R.id.stepData, "method 'onViewClicked'");
    stepDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.queMonkey01, "method 'onViewClicked'");
    queMonkey01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.queMonkey02, "method 'onViewClicked'");
    queMonkey02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up by a numeric id rather than an R constant. It still routes to
    // onViewClicked and is detached in unbind like the rest.
    view = Utils.findRequiredView(source, 2131296330, "method 'onViewClicked'");
    headBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepFragment target = this.target;
    // A second call fails here instead of silently doing nothing, because the first call cleared
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means that even if a step below throws, the binding stays
    // marked as cleared.
    this.target = null;

    // Nulls every view field assigned in the constructor, which releases the fragment's references
    // to the layout's views.
    target.mStepStage = null;
    target.mLuckBull_lb = null;
    target.mLuckBull_rb = null;
    target.mLuckBull_lt = null;
    target.mLuckBull_rt = null;
    target.mArcProgressBar = null;
    target.mIvRewardCoinV = null;
    target.mHomeBanner = null;
    target.mTvKm = null;
    target.mTvKul = null;
    target.mTvTime = null;
    target.mTvbann = null;
    target.mIvCircleV = null;
    target.mFrHide = null;
    target.mHeadCircle = null;
    target.mScroll = null;
    target.mRefreshLayout = null;
    target.mAutoFb = null;
    target.mAutoFb02 = null;
    target.mTopAutoLl1 = null;
    target.mTopAutoLl2 = null;
    target.stage1 = null;
    target.stage2 = null;
    target.stage3 = null;
    target.stage4 = null;

    // Each listener captures the fragment, so listeners are removed from the views themselves in
    // case those views outlive this object.
    rewardCoinView.setOnClickListener(null);
    rewardCoinView = null;
    stepDataView.setOnClickListener(null);
    stepDataView = null;
    queMonkey01View.setOnClickListener(null);
    queMonkey01View = null;
    queMonkey02View.setOnClickListener(null);
    queMonkey02View = null;
    autofbTipsView.setOnClickListener(null);
    autofbTipsView = null;
    autofbView.setOnClickListener(null);
    autofbView = null;
    autofbTips02View.setOnClickListener(null);
    autofbTips02View = null;
    autofb02View.setOnClickListener(null);
    autofb02View = null;
    headBarView.setOnClickListener(null);
    headBarView = null;
  }
}

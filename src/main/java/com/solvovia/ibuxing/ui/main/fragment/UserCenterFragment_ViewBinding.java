/*
 * Connects UserCenterFragment's annotated view fields and its onViewClicked handler to views in
 * the inflated layout, and undoes that on unbind. The constructor looks up each view by id and
 * throws if one is missing or of the wrong type. It stores six fields on the target and sets
 * debouncing listeners on seven containers, each forwarding to onViewClicked, which switches on
 * the view id. The clicked views are kept so unbind can detach their listeners and null the
 * target's fields, once only.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.widget.radius.RadiusImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind nulls it and uses it to reject a second call.
   */
  private UserCenterFragment target;

  /**
   * Each of these view fields is held only so unbind can remove its click listener.
   */
  private View stepRecordView;

  private View walletView;

  private View withdrawalView;

  private View inviteFriendView;

  private View makeMoneyView;

  private View settingView;

  private View loginView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.head_img_iv, "field 'mHeadImgIv'", RadiusImageView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    target.mGoldCoinTv = Utils.findRequiredViewAsType(source, R.id.gold_coin_tv, "field 'mGoldCoinTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    // step_record_ll is both a field and a click target. It is looked up once as a View, cast to
    // LinearLayout for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.step_record_ll, "field 'mStepRecordLl' and method 'onViewClicked'");
    target.mStepRecordLl = Utils.castView(view, R.id.step_record_ll, "field 'mStepRecordLl'", LinearLayout.class);
    stepRecordView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBannerAdll = Utils.findRequiredViewAsType(source, R.id.banner_ad_ll, "field 'mBannerAdll'", LinearLayout.class);
    // The wallet and later containers have no field on the target. Only their listener is bound.
    view = Utils.findRequiredView(source, R.id.wallet_ll, "method 'onViewClicked'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_ll, "method 'onViewClicked'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_ll, "method 'onViewClicked'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_money_ll, "method 'onViewClicked'");
    makeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll, "method 'onViewClicked'");
    loginView = view;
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
    UserCenterFragment target = this.target;
    // A second unbind throws here instead of failing later on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImgIv = null;
    target.mPhoneNumTv = null;
    target.mGoldCoinTv = null;
    target.mMoneyTv = null;
    target.mStepRecordLl = null;
    target.mBannerAdll = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer reach the fragment.
    stepRecordView.setOnClickListener(null);
    stepRecordView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    makeMoneyView.setOnClickListener(null);
    makeMoneyView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

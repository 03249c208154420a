/*
 * Connects BodyDataActivity's seven text fields and seven clickable rows to views in its layout.
 * Every clickable view gets a debounced listener that passes the tapped view to the same
 * onViewClicked, which dispatches on the view id. unbind nulls the fields and detaches each
 * listener, and it may run only once.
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

public class BodyDataActivity_ViewBinding implements Unbinder {
  private BodyDataActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. The activity itself holds
   * no reference to them.
   */
  private View viewImgBack;

  private View viewLlMale;

  private View viewLlAge;

  private View viewLlBodyLength;

  private View viewLlBodyWeight;

  private View viewLlStepTarget;

  private View viewLlBmiLevel;

  @UiThread
  public BodyDataActivity_ViewBinding(BodyDataActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyDataActivity_ViewBinding(final BodyDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type,
    // instead of failing later on use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvBodyLength = Utils.findRequiredViewAsType(source, R.id.tv_body_length, "field 'tvBodyLength'", TextView.class);
    target.tvBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_body_weight, "field 'tvBodyWeight'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvBMILevel = Utils.findRequiredViewAsType(source, R.id.tv_BMI_level, "field 'tvBMILevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens at most one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed through because onViewClicked chooses its action by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_male, "method 'onViewClicked'");
    viewLlMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onViewClicked'");
    viewLlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_body_length, "method 'onViewClicked'");
    viewLlBodyLength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_body_weight, "method 'onViewClicked'");
    viewLlBodyWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step_target, "method 'onViewClicked'");
    viewLlStepTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BMI_level, "method 'onViewClicked'");
    viewLlBmiLevel = view;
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
    BodyDataActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets updateUI's tvMale check and updateBMI's tvBMILevel check skip work
    // after unbinding.
    target.tvTitle = null;
    target.tvMale = null;
    target.tvAge = null;
    target.tvBodyLength = null;
    target.tvBodyWeight = null;
    target.tvStepTarget = null;
    target.tvBMILevel = null;

    // Detaching each listener stops a late tap from reaching the activity after the bindings are
    // cleared.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlMale.setOnClickListener(null);
    viewLlMale = null;
    viewLlAge.setOnClickListener(null);
    viewLlAge = null;
    viewLlBodyLength.setOnClickListener(null);
    viewLlBodyLength = null;
    viewLlBodyWeight.setOnClickListener(null);
    viewLlBodyWeight = null;
    viewLlStepTarget.setOnClickListener(null);
    viewLlStepTarget = null;
    viewLlBmiLevel.setOnClickListener(null);
    viewLlBmiLevel = null;
  }
}

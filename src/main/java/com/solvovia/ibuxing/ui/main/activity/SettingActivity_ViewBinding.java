/*
 * Binds SettingActivity's views. Four views are assigned to fields, and six ids get a debounced
 * click listener, all of which forward to onViewClicked, where the id picks the action. Each
 * clickable view is also kept in a private field so unbind can remove its listener. unbind clears
 * the activity fields and listeners and throws if called again.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View imgBackView;
  private View exitAppView;
  private View fwxyView;
  private View proxyView;
  private View checkUpdateView;
  private View linkUsView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target){
    // Uses the window decor view as the root for every lookup.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target,View source){
    this.target = target;

    View view;
    // A required view that is missing, or is of the wrong type in castView, fails during binding,
    // before any listener is attached.
    view = Utils.findRequiredView(source,R.id.img_back,"field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view,R.id.img_back,"field 'mImgBack'",ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onViewClicked(p0);
      }
    });
    // These two views are bound to fields only and get no click handling.
    target.mTvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'mTvTitle'",TextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source,R.id.tv_service,"field 'mTvService'",TextView.class);
    view = Utils.findRequiredView(source,R.id.exit_app_tv,"field 'mExitAppTv' and method 'onViewClicked'");
    target.mExitAppTv = Utils.castView(view,R.id.exit_app_tv,"field 'mExitAppTv'",TextView.class);
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onViewClicked(p0);
      }
    });
    // fwxy, proxy, checkUpdate and link_us_tv have no activity field. Their View is held here only
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source,R.id.fwxy,"method 'onViewClicked'");
    fwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.proxy,"method 'onViewClicked'");
    proxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.checkUpdate,"method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.link_us_tv,"method 'onViewClicked'");
    linkUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind(){
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvService = null;
    target.mExitAppTv = null;
    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer reference it.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
    fwxyView.setOnClickListener(null);
    fwxyView = null;
    proxyView.setOnClickListener(null);
    proxyView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    linkUsView.setOnClickListener(null);
    linkUsView = null;
  }

}

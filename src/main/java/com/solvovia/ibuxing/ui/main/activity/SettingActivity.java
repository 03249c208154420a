/*
 * Shows the settings screen. Clicks are routed through onViewClicked: back, an update check with a
 * no-op callback, a logout confirmation dialog, two pages opened through SchemeRouter, and copying
 * a fixed contact string. onRefresh is the RefreshView callback. It clears stored preferences,
 * resets the static step count, logs out of statistics, posts RefreshUIEvent(0, null) so
 * MainActivity closes MQTT, and finishes.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.statistic.NiuDataAPI;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.base.BaseActivity;
import com.solvovia.ibuxing.common.scheme.SchemeRouter;
import com.solvovia.ibuxing.ui.main.presenter.SettingPresenter;
import com.solvovia.ibuxing.ui.main.fragment.StepFragment;
import com.solvovia.ibuxing.ui.main.view.RefreshView;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.ClipboardHelper;
import com.solvovia.ibuxing.utils.DialogUtil;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;
import com.solvovia.ibuxing.widget.statusbarcompat.StatusBarCompat;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends
        BaseActivity<SettingPresenter> implements RefreshView {


  @BindView(R.id.img_back)
  ImageView mImgBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_service)
  TextView mTvService;
  @BindView(R.id.exit_app_tv)
  TextView mExitAppTv;
  @Inject
  ImplPreferencesHelper implPrefsHelper;
  @Inject
  NoClearSPHelper noClearSpHelper;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initView() {
      StatusBarCompat.translucentStatusBarForImage(this,true,true);
    mTvTitle.setText("设置");
    // The logout entry is shown only when AndroidUtil.isWxLogin() returns true.
    if (AndroidUtil.isWxLogin()) {
      mExitAppTv.setVisibility(View.VISIBLE);
    } else {
      mExitAppTv.setVisibility(View.GONE);
    }
  }


  @Override
  public void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  public void netError() {

  }

  @Override
  protected void onResume() {
    super.onResume();


  }

  @OnClick({R.id.img_back, R.id.checkUpdate, R.id.fwxy, R.id.exit_app_tv, R.id.proxy,
          R.id.link_us_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.checkUpdate:
        mPresenter.checkUpdate(this, SettingActivity::onUpdateChecked);
        break;
      case R.id.exit_app_tv:
        // The dialog runs requestLogout only on confirm, which hands off to the presenter's
        // logout.
        DialogUtil.LoingAChangeDialog(mContext, "确定退出登录？", "确认",
                this::requestLogout);
        break;
      case R.id.fwxy:
        SchemeRouter.open(view.getContext(), AppUrls.SERVICE_AGREEMENT_URL);

        break;
      case R.id.proxy:
        SchemeRouter.open(view.getContext(), AppUrls.PROXY_URL);
        break;
      case R.id.link_us_tv:
        // Copies the contact text to the clipboard through the shared ClipboardHelper instance.
        ClipboardHelper.getInstance().copyText(this, "123456789");
        break;
    }
  }

  private void requestLogout() {
    mPresenter.logout();
  }

  @Override
  public void onRefresh() {
    // Clears the implPrefsHelper preferences but not noClearSpHelper.
    implPrefsHelper.clear();
    StepFragment.currentSteps=0;
    NiuDataAPI.logout();
    // A null object with code 0 is the logged-out signal that MainActivity uses to close its MQTT
    // connection.
    EventBus.getDefault().post(new RefreshUIEvent(0, null));
    finish();
  }

  private static void onUpdateChecked() {
  }
}

/*
 * Shows the splash screen. Each onResume checks three runtime permissions. If any is missing, a
 * dialog offers to request them, or to open system settings after repeated refusals; cancelling
 * proceeds without them. Grant and deny results both loop back into checkPermissions. Once
 * everything is held or the user cancels, prepareAndNavigate logs in through the presenter,
 * requests config, app data and, on first start only, the bottom icons. It then starts a 1500 ms
 * timer that routes to /main/MainActivity. timerDisposable serves as the run-once guard, and
 * onDestroy disposes it.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.quatatec.statistic.NiuDataAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.base.BaseActivity;
import com.solvovia.ibuxing.callback.DialogCallback;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.presenter.SplashPresenter;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.DialogUtil;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity<SplashPresenter> {

    @Inject
    NoClearSPHelper noClearSpHelper;

    @Inject
    ImplPreferencesHelper implPrefsHelper;

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    private Dialog permissionDialog;

    /**
     * Order matters because hasAllPermissions reads indexes 0, 1 and 2 directly.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Incremented after each request made from the dialog. Counts 0, 1 and 2 always request again.
     * From 3 onward, the settings page is used if any permission is always denied.
     */
    private int permissionRequestCount = 0;

    private Disposable timerDisposable;

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void initView() {
        ApplicationDelegate.isNormalJb = true;
        // The IMEI is set again in prepareAndNavigate, which runs only after the permission check.
        NiuDataAPI.setIMEI(AndroidUtil.getDeviceID());
    }

    private void checkPermissions() {
        if (!hasAllPermissions(requiredPermissions)) {
            // Keeps a second dialog from stacking when onResume or a permission callback checks
            // again while one is visible.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            permissionDialog = DialogUtil.primissDialog(SplashActivity.this, new DialogCallback() {
                @Override
                public void onConfirm() {
                    // After more than two requests, with a permission always denied, the settings page replaces
                    // another request.
                    if (permissionRequestCount > 2 && AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, requiredPermissions)) {
                        AndPermission.with(SplashActivity.this).runtime().setting().start();
                    } else {
                        requestPermissions();
                        permissionRequestCount++;
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling proceeds with whatever permissions are held.
                    prepareAndNavigate();
                }
            });
        } else {
            prepareAndNavigate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissions();
    }

    private void requestPermissions() {

        AndPermission.with(this).runtime().permission(requiredPermissions)
                .rationale((context, permissions, executor) -> showPermissionRationale(context, permissions, executor))
                .onGranted(permissions -> onPermissionsGranted(permissions))
                .onDenied(permissions -> onPermissionsDenied(permissions))
                .start();
    }

    private static void showPermissionRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // Continues the request at once, without showing any rationale UI.
        executor.execute();
    }

    private void onPermissionsGranted(List<String> permissions) {
        // Checking again shows the dialog if something is still missing, or moves on once
        // everything is held.
        checkPermissions();
    }

    private void onPermissionsDenied(List<String> permissions) {
        checkPermissions();
    }

    /**
     * Any result but PERMISSION_DENIED counts as held. Only the first
     * three arguments are checked.
     */
    private boolean hasAllPermissions(String... permissions) {
        boolean mIsHaveAllPermission = true;
        mIsHaveAllPermission = mIsHaveAllPermission && ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_DENIED;
        mIsHaveAllPermission = mIsHaveAllPermission && ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_DENIED;
        mIsHaveAllPermission = mIsHaveAllPermission && ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_DENIED;
        Log.d("dev", "mIsHaveAllPermission==" + mIsHaveAllPermission);

        return mIsHaveAllPermission;
    }


    public void prepareAndNavigate() {
        // onResume and the permission callbacks both reach here; only the first one moves on.
        if (timerDisposable != null) {
            return;
        }
        NiuDataAPI.setIMEI(AndroidUtil.getDeviceID());
        NiuDataAPI.refreshMPC();
        NiuDataAPI.refreshLocation();
        if (AndroidUtil.isLogin()) {
            if (AndroidUtil.isWxLogin()) {
                // For this login type, no login call is made at all when the customer id is empty.
                if(!TextUtils.isEmpty(AndroidUtil.getCustomerId())){
                    mPresenter.login("1", implPrefsHelper.getOpenID(), implPrefsHelper.getNickName(), implPrefsHelper.getAvaterUrl());
                }
            } else {
                mPresenter.login("2", AndroidUtil.getDeviceID(), "", "");
            }
        } else {//用户没有登录的时候，走设备唯一标识登录
            mPresenter.login("2", AndroidUtil.getDeviceID(), "", "");
        }

        mPresenter.requestAppConfig();
        mPresenter.requestAppData();
        // The flag is cleared right after the call, so later launches skip this request whatever
        // its outcome.
        if (implPrefsHelper.getFristStart()) {
            mPresenter.requestBottomIcons();
            implPrefsHelper.setFristStart(false);
        }
        // The timer emits once after 1500 ms on the main thread. Assigning it here is what makes
        // the guard above stop later calls.
        timerDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSplashTimeout);
    }

    private void onSplashTimeout(Long aLong) throws Exception {
        gotoMainActivity();
    }

    @Override
    public void netError() {

    }


    public void gotoMainActivity() {
        // The path matches the @Route on MainActivity.
        startActivity("/main/MainActivity", new boolean[]{true});

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // Disposing before 1500 ms cancels the pending navigation to MainActivity.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDestroy();
    }
}

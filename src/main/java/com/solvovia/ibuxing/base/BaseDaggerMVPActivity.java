/*
 * Base Activity that builds a Dagger activity component, injects the presenter, attaches itself as
 * the presenter's view, and detaches it on destroy. Static timing and foreground state are shared
 * by every subclass. onPause and onStop record whether the app is still in the foreground and when
 * it was left. onResume then uses these values to open LoadAdActivity after a long enough stay in
 * the background. It also provides toast, keyboard-hiding and push-tag helpers.
 */
package com.solvovia.ibuxing.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.app.ActivityStack;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.app.injector.component.DaggerActivityComponent;
import com.solvovia.ibuxing.app.injector.module.ActivityModule;
import com.solvovia.ibuxing.ui.main.activity.LoadAdActivity;
import com.solvovia.ibuxing.ui.main.bean.SysStartBean;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.MyToaste;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public abstract class BaseDaggerMVPActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    @Inject
    protected T mPresenter;

    /**
     * These fields are static, so a stop in one activity is compared with a resume in another.
     */
    public static long mEnterTime = 0;
    public static long mLeaveTime = 0;
    /**
     * Starts true, so the first onResume, with mLeaveTime still 0 and a very large delta, never
     * opens the ad page.
     */
    public static boolean mIsAppForeground = true;

    @Override
    protected void initVariable(Intent intent) {
        // Injection has to come before attachView; otherwise mPresenter is still null and nothing
        // gets attached.
        initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public abstract void inject(ActivityComponent activityComponent);

    private void initInjector() {
        inject(DaggerActivityComponent
                .builder()
                .appComponent(AppApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stamp the leave time and check the foreground state again, since after a stop the app
        // may now be in the background.
        mLeaveTime = System.currentTimeMillis();
        mIsAppForeground = AndroidUtil.isAppOnForeground(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsAppForeground = AndroidUtil.isAppOnForeground(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEnterTime = System.currentTimeMillis();
        long deltaTime = mEnterTime - mLeaveTime;
        SysStartBean sysStartBean = AppApplication.getInstance().getSysStartBean();
        if (sysStartBean != null && sysStartBean.getData() != null) {
            int hotStart = sysStartBean.getData().getHotStart();
            if (hotStart > 0) {
                // hotStart is in seconds. With hotStart 30, a return from the background after
                // 45000 ms gives 45000 > 30000 and opens the ad page; a return after 20000 ms does
                // not.
                if (!mIsAppForeground && deltaTime > hotStart * 1000) {
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // Do not start a second LoadAdActivity when it is already the current one.
                        if (activity instanceof LoadAdActivity) {
                            return;
                        }
                        Intent intent = new Intent(this, LoadAdActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("BaseActivity", "onDestroy");
        // Resetting to true means a resume that follows this destroy cannot open the ad page until
        // a later pause or stop checks the foreground state again.
        mIsAppForeground = true;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            MyToaste.getInstance(AppApplication.getInstance()).toastShort(message);
        }
    }

    public static void hideKeyboard(Activity mActivity) {
        if (mActivity != null && !mActivity.isFinishing()) {
            //隐藏键盘
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hide the keyboard only when the input method is active and a focused view has a
            // window token to pass.
            if (inputManager.isActive() && mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void setTags(String userId) {
        try {
            String mTags = "";
            mTags = mTags + "all";
            final Set<String> set = new HashSet<String>();// 给所有用户打个标签
            set.add(mTags);
            // Tags and alias are sent only when userId is non-empty; otherwise the "all" set is
            // built but never sent.
            if (!TextUtils.isEmpty(userId)) {
                String userIds = "" + userId;// 一个用户一个标签
                set.add(userIds);
                JPushInterface.setTags(this, 0, set);
                JPushInterface.setAlias(this, 0, userIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

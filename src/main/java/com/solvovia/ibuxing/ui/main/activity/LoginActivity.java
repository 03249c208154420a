/*
 * Drives WeChat sign-in from one button: onViewClicked asks UMShareAPI for the WeChat profile, and
 * authListener hands openid, name and iconurl to the presenter. The presenter answers through
 * onLoginResult, which stores the user and closes the screen. onActivityResult forwards results to
 * UMShareAPI so the authorization can finish and reach authListener. Authorization errors and
 * cancellation end in a toast, and netError does nothing, so in those cases the user stays on this
 * screen.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.base.BaseActivity;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.presenter.LoginPresenter;
import com.solvovia.ibuxing.ui.main.view.LoginResultView;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录：取微信资料 → 服务端登录 → 保存用户信息 → 通知刷新 → 关闭
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginResultView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Filled by activityComponent.inject(this); onLoginResult depends on it.
     */
    @Inject
    ImplPreferencesHelper prefsHelper;
    @Inject
    NoClearSPHelper noClearPrefsHelper;

    /** extras 可为 null */
    public static void start(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("登录");
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({R.id.img_back, R.id.wechat_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.wechat_login_tv:
                // The outcome arrives later on authListener, not as a return value.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // With no presenter nothing happens and the screen stays open. Keys missing from data
            // give null values, which are passed on unchanged.
            if (mPresenter != null) {
                mPresenter.login("1", data.get("openid"), data.get("name"), data.get("iconurl"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A Throwable without a message makes the toast end in "null".
            showToast("微信授权失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast("已取消微信授权");
        }
    };

    @Override
    public void onLoginResult(LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.getData();
        // The open id saved is the one the server returned, not the one WeChat supplied.
        prefsHelper.saveLogin(data, data.getOpenId());
        // Posted before finish() so other screens learn of the login as this one closes.
        EventBus.getDefault().post(new RefreshUIEvent(0, loginBean));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the WeChat authorization result would not reach UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void netError() {
    }
}

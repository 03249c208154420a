package com.solvovia.ibuxing.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMShareAPI;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.base.BaseActivity;
import com.solvovia.ibuxing.common.scheme.BaseBrowserFragment;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.presenter.MainPresenter;
import com.solvovia.ibuxing.ui.main.fragment.ShoppingMallFragment;
import com.solvovia.ibuxing.ui.main.fragment.StepFragment;
import com.solvovia.ibuxing.ui.main.fragment.UserCenterFragment;
import com.solvovia.ibuxing.ui.main.fragment.VideoListFragment;
import com.solvovia.ibuxing.ui.main.widget.BottomBar;
import com.solvovia.ibuxing.ui.main.widget.NoviceGuideHelper;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.MQTTUtils;
import com.solvovia.ibuxing.utils.NotchUtils;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.event.TabIndexEvent;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;
import com.solvovia.ibuxing.widget.statusbarcompat.StatusBarCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This path must match the one SplashActivity passes to startActivity to open this screen.
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter> {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    @Inject
    NoClearSPHelper noClearSpHelper;
    @Inject
    NoClearSPHelper noClearSpHelperAlt;

    private FragmentManager fragmentManager;
    /**
     * Position in this list is the bottom bar tab index; switchTab and onKeyDown index into it
     * directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, so the first back press is always more than 1500 ms after it and only shows the
     * toast.
     */
    long lastBackPressTime;

    /**
     * Read from the launch intent before initFragments runs, so the first StepFragment receives
     * it. Later values are only posted as RefreshUIEvent code 5.
     */
    BallRewardBean.DataBean.BallBean rewardBall;//运动奖励


    /**
     * Fetched once and reused by initFragments and switchTab.
     */
    public MainActivity() {
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setStatusBar() {
        //状态栏在切换Tab时设置
    }

    @Override
    protected void initView() {
        // Registered first, so events posted from here on can reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Must run before initFragments, which passes rewardBall into StepFragment.
        handleBroadcastIntent();
        EnvConfig.setupDebugEntry(this);
        mPresenter.checkUpdate(this, MainActivity::doNothing);
        // Fragments must exist before switchTab indexes into the list; -1 means there is no
        // previous tab to hide.
        initFragments();

        mBottomBar.setupItems();
        mBottomBar.setCurrentItem(0);
        switchTab(0, -1);
        /*设置底栏的切换监听*/
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onTabSelected(int index, int end) {
                switchTab(index, end);
            }
        });

        mPresenter.requestData();
        // Connects only when a customer id is present; onDestroy closes under the same condition.
        if (!TextUtils.isEmpty(AndroidUtil.getCustomerId())) {
            MQTTUtils.getInstance().connect();
        }
        AndroidUtil.haveLiuhai = NotchUtils.hasNotchScreen(this);
        // File deletion runs off the UI thread.
        new Thread(this::cleanDownloadsAsync).start();
    }

    private void cleanDownloadsAsync() {
        deleteDownloadFiles();
    }

    /**
     * Deletes only the direct entries of the app's external Download dir. getExternalFilesDir
     * returns null when storage is unavailable, and listFiles returns null on an I/O error.
     * File.delete returns false on a non-empty subdirectory, and that result is ignored.
     */
    private void deleteDownloadFiles() {
        final File dir = getExternalFilesDir("Download");
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        }
    }

    //将广播的intent数据进行处理
    private void handleBroadcastIntent() {
        // TextUtils.equals accepts a null extra, so an intent without "broadcas" is skipped.
        if (TextUtils.equals("1", getIntent().getStringExtra("broadcas"))) {
            ApplicationDelegate.isNormalJb = true;
            // Null when the intent carries no "ballbean" extra.
            rewardBall = (BallRewardBean.DataBean.BallBean) getIntent().getSerializableExtra("ballbean");
            // This class's handler has no case for code 5, so only other subscribers act on it.
            EventBus.getDefault().post(new RefreshUIEvent(5, rewardBall));
        }
    }


    /**
     * 登录/退出成功，刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent refreshUIEvent) {
        // Code 0 with a null object means logout and closes MQTT; SettingActivity posts it that
        // way. A LoginBean means login and reconnects. Other codes are ignored except 4.
        if (refreshUIEvent != null) {
            switch (refreshUIEvent.getCode()) {
                case 0://登录退出的操作
                    LoginBean bean = (LoginBean) refreshUIEvent.getObject();
                    if (bean == null) {
                        MQTTUtils.getInstance().close();
                    } else {
                        MQTTUtils.getInstance().connect();
                    }
                    break;
                case 4:
                    mPresenter.refreshData();
                    break;

            }
        }
    }

    /**
     * Extras go to the presenter together with the bottom bar, so it can act on them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle tempBundle = intent.getExtras();
        if (tempBundle != null) {
            mPresenter.handleIntentExtras(tempBundle, mBottomBar);
        }
        // Must precede handleBroadcastIntent, which reads getIntent(); otherwise the old launch
        // intent would be processed again.
        setIntent(intent);
        handleBroadcastIntent();
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void netError() {
    }

    /**
     * Builds one fragment per bottom icon whose preIconName is "1" to "4", in server order, and
     * removes any other name from the shared icon list, so the bottom bar and switchTab index the
     * same tabs. All fragments are added hidden, and switchTab shows one. With no icon
     * data, the four default fragments are used in a fixed order.
     */
    private void initFragments() {

        List<BottomIconBean.DataBean> dataList = ApplicationDelegate.getInstance().getBottomIconBean().getData();
        if (dataList != null && dataList.size() > 0) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();


            for (int i = 0; i < dataList.size(); i++) {
                BottomIconBean.DataBean dataBean = dataList.get(i);
                if ("1".equals(dataBean.getPreIconName())) {
                    StepFragment stepFragment = StepFragment.newInstance(rewardBall);
                    fragments.add(stepFragment);
                    transaction.add(R.id.frame_layout, stepFragment).hide(stepFragment);


                } else if ("2".equals(dataBean.getPreIconName())) {
                    VideoListFragment videoListFragment = VideoListFragment.newInstance(3);
                    fragments.add(videoListFragment);
                    transaction.add(R.id.frame_layout, videoListFragment).hide(videoListFragment);

                } else if ("3".equals(dataBean.getPreIconName())) {
                    BaseBrowserFragment baseBrowserFragment = BaseBrowserFragment.newInstance(true, AppUrls.TAB_BROWSER_URL);
                    fragments.add(baseBrowserFragment);
                    transaction.add(R.id.frame_layout, baseBrowserFragment).hide(baseBrowserFragment);

                } else if ("4".equals(dataBean.getPreIconName())) {
                    UserCenterFragment userCenterFragment = new UserCenterFragment();
                    fragments.add(userCenterFragment);
                    transaction.add(R.id.frame_layout, userCenterFragment).hide(userCenterFragment);

                } else {
                    dataList.remove(i--);
                }

            }

            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // state is saved.
            transaction.commitAllowingStateLoss();

        }else {
            StepFragment stepFragment = StepFragment.newInstance(rewardBall);
            VideoListFragment videoListFragment = VideoListFragment.newInstance(3);
            BaseBrowserFragment baseBrowserFragment = BaseBrowserFragment.newInstance(true, AppUrls.TAB_BROWSER_URL);
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            fragments.add(stepFragment);
            fragments.add(videoListFragment);
            fragments.add(baseBrowserFragment);
            fragments.add(userCenterFragment);
            fragmentManager.beginTransaction()
                    .add(R.id.frame_layout, stepFragment)
                    .add(R.id.frame_layout, videoListFragment)
                    .add(R.id.frame_layout, baseBrowserFragment)
                    .add(R.id.frame_layout, userCenterFragment)
                    .hide(videoListFragment)
                    .hide(stepFragment)
                    .hide(baseBrowserFragment)
                    .hide(userCenterFragment)
                    .commitAllowingStateLoss();

        }


    }

    /*切换Tab*/
    private void switchTab(int Index, int endIndex) {
        // Shows fragments[Index] and hides fragments[endIndex] unless it is -1. The TabIndexEvent
        // and status bar style follow the icon name at Index while Index is inside the icon list,
        // otherwise the position 0 to 3. Step and video tabs pass true as the last status bar
        // argument; browser and user center pass false.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragments.get(Index));
//        此处tab从0开始，而打点从1开始
        NiuDataUtils.trickTab(Index + 1);
        if (endIndex != -1) {
            transaction.hide(fragments.get(endIndex));
        }
        transaction.commitAllowingStateLoss();
        List<BottomIconBean.DataBean> dataList = ApplicationDelegate.getInstance().getBottomIconBean().getData();
        if (dataList != null && dataList.size() > 0&&Index<dataList.size()) {
            BottomIconBean.DataBean dataBean = dataList.get(Index);
            if ("1".equals(dataBean.getPreIconName())) {
                EventBus.getDefault().post(new TabIndexEvent(0));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, true);

            } else if ("2".equals(dataBean.getPreIconName())) {

                EventBus.getDefault().post(new TabIndexEvent(1));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, true);

            } else if ("3".equals(dataBean.getPreIconName())) {
                EventBus.getDefault().post(new TabIndexEvent(2));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, false);

            } else if ("4".equals(dataBean.getPreIconName())) {
                EventBus.getDefault().post(new TabIndexEvent(3));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, false);

            }
        } else {
            if (Index == 0) {
                EventBus.getDefault().post(new TabIndexEvent(0));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, true);

            } else if (Index == 1) {

                EventBus.getDefault().post(new TabIndexEvent(1));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, true);

            } else if (Index == 2) {
                EventBus.getDefault().post(new TabIndexEvent(2));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, false);

            } else if (Index == 3) {
                EventBus.getDefault().post(new TabIndexEvent(3));
                StatusBarCompat.translucentStatusBarForImage(MainActivity.this, true, false);

            }
        }
    }

    /**
     * Closes MQTT only under the same customer id check used when connecting.
     */
    @Override
    protected void onDestroy() {
        //退出时关闭MQTT连接
        if (!TextUtils.isEmpty(AndroidUtil.getCustomerId())) {
            MQTTUtils.getInstance().close();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    /**
     * On a ShoppingMallFragment tab, back is consumed and does nothing. Otherwise, two presses
     * within 1500 ms exit. Example: presses at 10000 and 11200 differ by 1200, so the app exits;
     * at 10000 and 11600 they differ by 1600, so the toast shows again and the timer restarts.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //  当前页面是商城时拦截返回键
            if (fragments.get(mBottomBar.getCurrentItemPosition()) instanceof ShoppingMallFragment) {
                ShoppingMallFragment shoppingMallFragment = (ShoppingMallFragment) fragments.get(mBottomBar.getCurrentItemPosition());
               return true;
            } else {
                //否则就是确认两次退出软件
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime > 1500) {
                    Toast.makeText(getApplicationContext(), R.string.press_exit_again,
                            Toast.LENGTH_SHORT
                    ).show();
                    lastBackPressTime = currentTime;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    return true;
                } else {
                    //退出时重置引导标记
                    NoviceGuideHelper.putInt(this, "turnask", 0);
                    // The guide flags are reset before finish, so the next launch starts from
                    // these values.
                    NoviceGuideHelper.putBoolean(this, "firstShowHome", false);

                    finish();
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to the share SDK so share and login callbacks started here reach it.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

  }

    private static void doNothing() {
    }

}

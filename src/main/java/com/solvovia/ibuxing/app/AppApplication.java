/*
 * The Tinker-loaded Application. Its constructor gives Tinker the class names of
 * ApplicationDelegate and the loader, and its static accessors return the app component and
 * startup data held by that delegate. It also keeps the latest user data and copies its gold count
 * into the static userGold string.
 */
package com.solvovia.ibuxing.app;

import com.solvovia.ibuxing.app.injector.component.AppComponent;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.SysStartBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 宿主Application：Tinker加载后把生命周期交给 ApplicationDelegate
 */
public class AppApplication extends TinkerApplication {

    private static AppApplication sInstance;

    /**
     * 金币数（用户信息返回后更新）
     */
    public static String userGold = "0";

    /**
     * AB测试版本开关，-1 表示未开启
     */
    public static int abTestVersionSwitch = -1;

    private UserCtrInfoBean.DataBean userData;

    public AppApplication() {
        // Tinker finds the delegate and loader by these class-name strings, so renaming either
        // class means changing them here; the last argument is Tinker's load-verify flag.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.solvovia.ibuxing.hotfix.ApplicationDelegate",
                "com.tencent.tinker.loader.TinkerLoader", false);
        // Set in the constructor, which runs before onCreate, so getInstance is non-null once the
        // application object exists.
        sInstance = this;
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    public static AppComponent getAppComponent() {
        return ApplicationDelegate.getAppComponent();
    }

    public SysStartBean getSysStartBean() {
        return ApplicationDelegate.getInstance().getSysStartBean();
    }

    public UserCtrInfoBean.DataBean getUserData() {
        return userData;
    }

    public void setUserData(UserCtrInfoBean.DataBean userData) {
        this.userData = userData;
        // A null user leaves userGold at its last value; a user with gold 120 makes userGold
        // "120".
        if (userData != null) {
            userGold = String.valueOf(userData.getGold());
        }
    }
}

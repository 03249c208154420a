/*
 * Dagger component for one activity: it takes the application-wide bindings from AppComponent and
 * the activity from ActivityModule, then fills the injected fields of each listed activity type.
 */
package com.solvovia.ibuxing.app.injector.component;

import android.app.Activity;

import com.solvovia.ibuxing.app.injector.PerActivity;
import com.solvovia.ibuxing.app.injector.module.ActivityModule;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.activity.SettingActivity;
import com.solvovia.ibuxing.ui.main.activity.MainActivity;
import com.solvovia.ibuxing.ui.main.activity.SplashActivity;
import com.solvovia.ibuxing.ui.usercenter.activity.BodyDataActivity;
import com.solvovia.ibuxing.ui.main.activity.VideoDetailsActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Returns the activity held by ActivityModule; the per-activity scope keeps it to one instance
     * for the component's life.
     */
    Activity getActivity();

    void inject(SplashActivity splashActivity);

    void inject(LoginActivity loginActivity);

    void inject(BodyDataActivity bodyDataActivity);

    void inject(VideoDetailsActivity videoDetailsActivity);

    void inject(MainActivity mainActivity);

    void inject(SettingActivity settingActivity);
}

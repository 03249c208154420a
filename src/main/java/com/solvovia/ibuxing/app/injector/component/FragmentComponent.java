package com.solvovia.ibuxing.app.injector.component;

import android.support.v4.app.Fragment;

import com.solvovia.ibuxing.app.injector.PerFragment;
import com.solvovia.ibuxing.app.injector.module.DialogModule;
import com.solvovia.ibuxing.ui.main.fragment.StepFragment;
import com.solvovia.ibuxing.ui.main.fragment.VideoListFragment;
import com.solvovia.ibuxing.ui.main.fragment.UserCenterFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = AppComponent.class, modules = DialogModule.class)
public interface FragmentComponent {
    Fragment getFragment();

    void inject(StepFragment stepFragment);

    void inject(VideoListFragment videoListFragment);

    void inject(UserCenterFragment userCenterFragment);
}

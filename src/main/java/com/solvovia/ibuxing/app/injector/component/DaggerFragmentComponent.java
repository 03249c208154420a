package com.solvovia.ibuxing.app.injector.component;

import android.support.v4.app.Fragment;

import com.solvovia.ibuxing.app.injector.module.DialogModule;
import com.solvovia.ibuxing.ui.main.fragment.StepFragment;
import com.solvovia.ibuxing.ui.main.fragment.StepFragmentInjector;
import com.solvovia.ibuxing.ui.main.presenter.BallRewardPresenter;
import com.solvovia.ibuxing.ui.main.fragment.VideoListFragment;
import com.solvovia.ibuxing.ui.main.fragment.VideoListFragmentInjector;
import com.solvovia.ibuxing.ui.main.presenter.VideoListPresenter;
import com.solvovia.ibuxing.ui.main.fragment.UserCenterFragment;
import com.solvovia.ibuxing.ui.main.fragment.UserCenterFragmentInjector;
import com.solvovia.ibuxing.ui.main.presenter.UserCenterPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
    private final AppComponent appComponent;
    private Provider<Fragment> provideFragmentProvider;

    private DaggerFragmentComponent(final DialogModule dialogModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        this.provideFragmentProvider = DoubleCheck.provider(new Provider<Fragment>() {
            @Override
            public Fragment get() {
                return Preconditions.checkNotNull(dialogModuleParam.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Fragment getFragment() {
        return provideFragmentProvider.get();
    }

    private BallRewardPresenter getBallRewardPresenter() {
        return new BallRewardPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(StepFragment stepFragment) {
        StepFragmentInjector.create(this::getBallRewardPresenter, appComponent::getNoClearSPHelper)
                .injectMembers(stepFragment);
    }

    private VideoListPresenter getVideoListPresenter() {
        return new VideoListPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(VideoListFragment videoListFragment) {
        VideoListFragmentInjector.create(new Provider<VideoListPresenter>() {
            @Override
            public VideoListPresenter get() {
                return getVideoListPresenter();
            }
        }).injectMembers(videoListFragment);
    }

    private UserCenterPresenter getUserCenterPresenter() {
        return new UserCenterPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getImplPreferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(UserCenterFragment userCenterFragment) {
        new UserCenterFragmentInjector(this::getUserCenterPresenter, appComponent::getImplPreferencesHelper, appComponent::getNoClearSPHelper)
                .injectFragment(userCenterFragment);
    }

    public static final class Builder {
        private DialogModule dialogModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder dialogModule(DialogModule dialogModule) {
            this.dialogModule = Preconditions.checkNotNull(dialogModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(dialogModule, DialogModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerFragmentComponent(dialogModule, appComponent);
        }
    }
}

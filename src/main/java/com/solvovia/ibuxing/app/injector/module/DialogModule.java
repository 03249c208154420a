/*
 * Holds a fragment and binds it for the fragment component; BaseFragment passes itself here, and
 * every call returns that same object.
 */
package com.solvovia.ibuxing.app.injector.module;

import android.support.v4.app.Fragment;

import com.solvovia.ibuxing.app.injector.PerFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class DialogModule {
    private final Fragment fragment;

    public DialogModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @PerFragment
    public Fragment provideFragment() {
        return fragment;
    }
}

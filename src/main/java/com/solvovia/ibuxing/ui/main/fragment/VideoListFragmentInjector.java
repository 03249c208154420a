/*
 * Supplies VideoListFragment's presenter from the provider given at construction, by delegating to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import dagger.MembersInjector;

import com.solvovia.ibuxing.base.BaseFragment_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.VideoListPresenter;

import javax.inject.Provider;

public final class VideoListFragmentInjector
    implements MembersInjector<VideoListFragment> {
  private final Provider<VideoListPresenter> presenterProvider;

  public VideoListFragmentInjector(
      Provider<VideoListPresenter> presenterProvider) {
    // This check only runs when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoListFragment> create(
      Provider<VideoListPresenter> presenterProvider) {  
      return new VideoListFragmentInjector(presenterProvider);
  }



  @Override
  public void injectMembers(VideoListFragment instance) {
   injectFragment(instance);
  }



  public void injectFragment(VideoListFragment instance) {
    // A null fragment throws NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}

/*
 * This is the Butter Knife binding for VideoListFragment. The constructor looks up four views by
 * id, writes them into the fragment's fields and sends clicks on the no-network text, through a
 * debouncing listener, to onViewClicked. A view that is missing or of the wrong type makes the
 * lookup throw. unbind may run only once: it nulls the fields and removes the click listener, and
 * a second call throws IllegalStateException.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvovia.ibuxing.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  /**
   * The clicked view is kept so that unbind can detach its listener after the fragment fields are
   * cleared.
   */
  private View noNetworkView;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", RelativeLayout.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'll_no_network'", LinearLayout.class);
    // The description string is used only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.no_network_tv, "method 'onViewClicked'");
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.view_root = null;
    target.ll_no_network = null;

    // Removing the listener drops its reference to the fragment held inside the debouncing click
    // handler.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}

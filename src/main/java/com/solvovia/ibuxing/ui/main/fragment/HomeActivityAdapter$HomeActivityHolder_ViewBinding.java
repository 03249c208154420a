/*
 * Binds the holder's ivActivity field to the R.id.iv_activity view found in the item view, and
 * clears that field again on unbind. The constructor fills the field; a second unbind throws
 * IllegalStateException.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;

public class HomeActivityAdapter$HomeActivityHolder_ViewBinding implements Unbinder {
  private HomeActivityAdapter.HomeActivityHolder target;

  @UiThread
  public HomeActivityAdapter$HomeActivityHolder_ViewBinding(HomeActivityAdapter.HomeActivityHolder target,
      View source) {
    this.target = target;

    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivityAdapter.HomeActivityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its field, so a repeated unbind fails at the null check
    // above.
    this.target = null;

    target.ivActivity = null;
  }
}

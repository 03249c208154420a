/*
 * Connects a view holder's three view fields to the matching views of an inflated item layout, and
 * clears them again later. The constructor fills the fields. After that, unbind may be called
 * once; a second call finds the target already cleared and throws.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;

public class HotActivityAdapter$HotActivityViewHolder_ViewBinding implements Unbinder {
  private HotActivityAdapter.HotActivityViewHolder target;

  @UiThread
  public HotActivityAdapter$HotActivityViewHolder_ViewBinding(HotActivityAdapter.HotActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout lacking any of these ids cannot be bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_hot_name, "field 'textView'", TextView.class);
    target.llt_root = Utils.findRequiredViewAsType(source, R.id.llt_root, "field 'llt_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotActivityAdapter.HotActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.llt_root = null;
  }
}

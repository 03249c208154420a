/*
 * Binds MainActivity's bottom bar. The constructor looks up R.id.bottomBar in the given root,
 * which is the window decor view by default, and fails if the view is missing or is not a
 * BottomBar. unbind clears the field and throws if called a second time.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.widget.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;


  @UiThread
  public MainActivity_ViewBinding(MainActivity target){
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target,View source){
    this.target = target;
    target.mBottomBar = Utils.findRequiredViewAsType(source,R.id.bottomBar,"field 'mBottomBar'",BottomBar.class);
  }

  @CallSuper
  @Override
  public void unbind(){
    MainActivity target = this.target;
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mBottomBar = null;
  }

}

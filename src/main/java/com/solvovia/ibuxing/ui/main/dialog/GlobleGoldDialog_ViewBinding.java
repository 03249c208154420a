/*
 * Wires a GlobleGoldDialog to its inflated layout. The constructor finds each required view by id,
 * casts it and stores it in the dialog's fields. Taps on the close image and the double-award
 * image are routed to the dialog's onClick. unbind undoes this once: it clears the fields and
 * detaches both listeners, so the dialog no longer holds the view tree.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.widget.RichTextView;

public class GlobleGoldDialog_ViewBinding implements Unbinder {
  private GlobleGoldDialog target;

  /**
   * Kept so unbind can still detach the close button's listener after the dialog reference has
   * been cleared.
   */
  private View closeView;

  private View awardDoubleView;

  @UiThread
  public GlobleGoldDialog_ViewBinding(final GlobleGoldDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message quotes the field and method
    // description. The same View is then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivCloseDialog' and method 'onClick'");
    target.ivCloseDialog = Utils.castView(view, R.id.iv_dialog_close, "field 'ivCloseDialog'", ImageView.class);
    closeView = view;
    // The listener is debounced, so rapid repeat taps are filtered out before reaching the
    // dialog's shared onClick. That method tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSplite = Utils.findRequiredViewAsType(source, R.id.ivSplite, "field 'ivSplite'", ImageView.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", RichTextView.class);
    target.tvDialogGoldTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_gold_title, "field 'tvDialogGoldTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_awardDouble, "field 'ivAwardDouble' and method 'onClick'");
    target.ivAwardDouble = Utils.castView(view, R.id.iv_awardDouble, "field 'ivAwardDouble'", ImageView.class);
    awardDoubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.clDouble = Utils.findRequiredViewAsType(source, R.id.clDouble, "field 'clDouble'", ConstraintLayout.class);
    target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);
    target.ivDialogType = Utils.findRequiredViewAsType(source, R.id.iv_dialog_type, "field 'ivDialogType'", ImageView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.tvGoldStatement = Utils.findRequiredViewAsType(source, R.id.tv_gold_statement, "field 'tvGoldStatement'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobleGoldDialog target = this.target;
    // target doubles as the bound flag, so a second unbind fails loudly instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseDialog = null;
    target.ivSplite = null;
    target.tvDialogTitle = null;
    target.tvDialogGoldTitle = null;
    target.ivAwardDouble = null;
    target.clContent = null;
    target.clDouble = null;
    target.viewAd = null;
    target.ivDialogType = null;
    target.ivTip = null;
    target.tvGoldStatement = null;

    // Listeners are detached because they capture the dialog; if left in place, the views would
    // keep the dialog reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    awardDoubleView.setOnClickListener(null);
    awardDoubleView = null;
  }
}

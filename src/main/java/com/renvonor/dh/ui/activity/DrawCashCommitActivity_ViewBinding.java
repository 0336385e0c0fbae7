/*
 * Finds five views in the activity's layout, assigns them to its fields, and sends clicks on
 * tvBack to the activity's no-argument onViewClicked(). unbind clears those fields and the one
 * listener, and it must be called once only.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class DrawCashCommitActivity_ViewBinding implements Unbinder {
  private DrawCashCommitActivity target;

  private View view7f0902aa;

  @UiThread
  public DrawCashCommitActivity_ViewBinding(DrawCashCommitActivity target) {
    // The decor view is the root, so setContentView must already have run for the required lookups
    // to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawCashCommitActivity_ViewBinding(final DrawCashCommitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class.
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivApply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'ivApply'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, since tvBack is the only clickable view bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawCashCommitActivity target = this.target;
    // A repeated unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.ivApply = null;
    target.tvBack = null;

    // Removing the listener drops its captured reference to target.
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
  }
}

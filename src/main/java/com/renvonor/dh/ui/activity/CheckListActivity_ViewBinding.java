/*
 * Binds CheckListActivity to its layout. It fills the list, the refresh container and three text
 * fields by id and type, and routes taps on the start, end, reset and new views to the activity's
 * onViewClicked. unbind clears those fields, detaches the four listeners and can run only once.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;

public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  private View tvStartView;

  private View tvEndView;

  private View tvResetView;

  private View tvNewView;

  @UiThread
  public CheckListActivity_ViewBinding(CheckListActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
    this.target = target;

    View view;
    // rv_check and sv_check are only stored; they get no click handler here.
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
    target.svCheck = Utils.findRequiredViewAsType(source, R.id.sv_check, "field 'svCheck'", SpringView.class);
    // The same view instance becomes both the tvStart field and the source of start-date clicks.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_new has a handler but no activity field, so only this binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_new, "method 'onViewClicked'");
    tvNewView = view;
    // Like the others, this handler is a DebouncingOnClickListener, which drops a tap that comes
    // before the previous tap has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListActivity target = this.target;
    // The target is read and cleared before anything else, so a second unbind throws instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCheck = null;
    target.svCheck = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvReset = null;

    // Clearing the listeners stops the views, which may outlive this binding, from calling back
    // into the activity.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
  }
}

/*
 * Connects CashActivity to its layout. The constructor looks up each required view under a root,
 * stores it in the activity's fields, and routes taps on three views to the activity's single
 * onViewClicked; unbind undoes both steps. The View fields here hold only the clickable views, so
 * that unbind can detach their listeners.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  private View tvOpenView;

  private View tvPayView;

  private View tvTestView;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // With no root given, the search starts at the activity window's decor view, so every id must
    // exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    target.etReceive = Utils.findRequiredViewAsType(source, R.id.et_receive, "field 'etReceive'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    // One lookup serves both the tvOpen field and its click handler; tv_pay and tv_test get only a
    // handler and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenView = view;
    // Taps pass through a debouncing listener, which drops a tap that arrives before the previous
    // one has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onViewClicked'");
    tvTestView = view;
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
    CashActivity target = this.target;
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReceive = null;
    target.tvPrice = null;
    target.tvFind = null;
    target.tvOpen = null;

    // Clearing the listeners stops the views from reaching the activity through the anonymous
    // handlers.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;
  }
}

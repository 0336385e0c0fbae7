package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class TakeOutBusinessSettActivity_ViewBinding implements Unbinder {
  private TakeOutBusinessSettActivity target;

  private View tvSwitchView;

  @UiThread
  public TakeOutBusinessSettActivity_ViewBinding(TakeOutBusinessSettActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeOutBusinessSettActivity_ViewBinding(final TakeOutBusinessSettActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeOutBusinessSettActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.tvStatus = null;
    target.tvSwitch = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
  }
}

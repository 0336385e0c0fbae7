/*
 * Connects BlueToothFragment to its layout: it finds the device text view and the choose button,
 * and routes clicks on the button to onViewClicked through a debouncing listener. unbind clears
 * both, so the fragment stops holding the views.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class BlueToothFragment_ViewBinding implements Unbinder {
  private BlueToothFragment target;

  private View tvChooseView;

  @UiThread
  public BlueToothFragment_ViewBinding(final BlueToothFragment target, View source) {
    this.target = target;

    View view;
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    tvChooseView = view;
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
    BlueToothFragment target = this.target;
    // Since target is nulled on the first call, a second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;

    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
  }
}

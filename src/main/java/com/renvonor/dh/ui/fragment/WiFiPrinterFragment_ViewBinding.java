/*
 * Connects WiFiPrinterFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up tv_bind and rv_printer, failing if
 * either is missing. It routes tv_bind clicks to onViewClicked. unbind may run only once.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class WiFiPrinterFragment_ViewBinding implements Unbinder {
  private WiFiPrinterFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View tvBindView;

  @UiThread
  public WiFiPrinterFragment_ViewBinding(final WiFiPrinterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    // ButterKnife's debouncing listener, so quick repeated taps don't each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvPrinter = Utils.findRequiredViewAsType(source, R.id.rv_printer, "field 'rvPrinter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiPrinterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields is what makes a second unbind call throw.
    this.target = null;

    target.tvBind = null;
    target.rvPrinter = null;

    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}

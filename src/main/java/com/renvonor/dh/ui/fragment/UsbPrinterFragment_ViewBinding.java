/*
 * Binds the fragment's checkbox, name label, status label and options panel to views in its
 * layout. It routes clicks on the name row and the five action rows to onViewClicked through
 * debouncing listeners. unbind reverses this once by clearing the fragment's fields and detaching
 * every listener; a second call throws.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class UsbPrinterFragment_ViewBinding implements Unbinder {
  private UsbPrinterFragment target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View tvNameView;

  private View tvTestView;

  private View tvTxtView;

  private View tvModelView;

  private View tvCodeView;

  private View tvOpenCashView;

  @UiThread
  public UsbPrinterFragment_ViewBinding(final UsbPrinterFragment target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw when the id is missing from the inflated layout, naming the field
    // in the message.
    target.cbActivation = Utils.findRequiredViewAsType(source, R.id.cb_activation, "field 'cbActivation'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so one quick double tap does not send two print jobs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_options, "field 'layoutOptions'", LinearLayout.class);
    // These rows have no field in the fragment; only their click listener is wired.
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onViewClicked'");
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_txt, "method 'onViewClicked'");
    tvTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "method 'onViewClicked'");
    tvModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'onViewClicked'");
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_cash, "method 'onViewClicked'");
    tvOpenCashView = view;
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
    UsbPrinterFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbActivation = null;
    target.tvName = null;
    target.tvStatus = null;
    target.layoutOptions = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;
    tvTxtView.setOnClickListener(null);
    tvTxtView = null;
    tvModelView.setOnClickListener(null);
    tvModelView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvOpenCashView.setOnClickListener(null);
    tvOpenCashView = null;
  }
}

/*
 * Binds the views of PrinterActivity's layout to its fields and sends taps on the add view to
 * onViewClicked; unbind undoes both. The one-argument constructor searches the window's decor
 * view, the two-argument one any given root. Every lookup is required and typed, so a missing id
 * or a view of another class fails while binding, not later. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class PrinterActivity_ViewBinding implements Unbinder {
  private PrinterActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's tvAdd field has been set
   * to null.
   */
  private View tvAddView;

  @UiThread
  public PrinterActivity_ViewBinding(PrinterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterActivity_ViewBinding(final PrinterActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.res = Utils.findRequiredViewAsType(source, R.id.res, "field 'res'", LinearLayout.class);
    target.rvPrinter = Utils.findRequiredViewAsType(source, R.id.rv_printer, "field 'rvPrinter'", RecyclerView.class);
    target.tabRaw = Utils.findRequiredViewAsType(source, R.id.tab_raw, "field 'tabRaw'", TabLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Found as a plain View first because the same instance both fills tvAdd and carries the click
    // listener; the description names both uses for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // The debouncing listener drops a second tap that arrives before the main thread has handled
    // the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.vpRaw = Utils.findRequiredViewAsType(source, R.id.vp_raw, "field 'vpRaw'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind is caught by the check above.
    this.target = null;

    target.back = null;
    target.error = null;
    target.layoutLoading = null;
    target.loading = null;
    target.msg = null;
    target.res = null;
    target.rvPrinter = null;
    target.tabRaw = null;
    target.title = null;
    target.tvAdd = null;
    target.viewStatusBar = null;
    target.vpRaw = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}

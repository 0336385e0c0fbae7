/*
 * Binds DeviceListActivity's two lists and scan text to their views by id, and wires the scan
 * text's click to onViewClicked. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.renvonor.dh.bluetoothprinter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  private View tvScanView;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.lvPaired = Utils.findRequiredViewAsType(source, R.id.lv_paired, "field 'lvPaired'", ListView.class);
    target.lvNew = Utils.findRequiredViewAsType(source, R.id.lv_new, "field 'lvNew'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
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
    DeviceListActivity target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPaired = null;
    target.lvNew = null;
    target.tvScan = null;

    tvScanView.setOnClickListener(null);
    tvScanView = null;
  }
}

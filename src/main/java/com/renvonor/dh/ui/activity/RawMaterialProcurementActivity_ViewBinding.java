/*
 * Fills the five view fields of RawMaterialProcurementActivity from its layout and clears them
 * again in unbind. The one-argument constructor searches the window's decor view. Every lookup is
 * required and typed, so a missing id or a wrong view class fails at bind time. No click handlers
 * are attached, so unbind only nulls fields; calling it twice throws IllegalStateException.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class RawMaterialProcurementActivity_ViewBinding implements Unbinder {
  private RawMaterialProcurementActivity target;

  @UiThread
  public RawMaterialProcurementActivity_ViewBinding(RawMaterialProcurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RawMaterialProcurementActivity_ViewBinding(RawMaterialProcurementActivity target, View source) {
    this.target = target;

    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_tab, "field 'tab'", TabLayout.class);
    target.vpRaw = Utils.findRequiredViewAsType(source, R.id.vp_raw, "field 'vpRaw'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RawMaterialProcurementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.tab = null;
    target.vpRaw = null;
  }
}

/*
 * Binds MenuManageActivity's fields to views in its layout. The one-argument constructor uses the
 * window's decor view as the root; the other looks up each id and casts it, failing if a view is
 * missing or of another type. unbind nulls those fields and may run only once.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.NavitationLayout;

public class MenuManageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private MenuManageActivity target;

  @UiThread
  public MenuManageActivity_ViewBinding(MenuManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuManageActivity_ViewBinding(MenuManageActivity target, View source) {
    this.target = target;

    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabRaw = Utils.findRequiredViewAsType(source, R.id.tab_raw, "field 'tabRaw'", NavitationLayout.class);
    target.vpRaw = Utils.findRequiredViewAsType(source, R.id.vp_raw, "field 'vpRaw'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuManageActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.tabRaw = null;
    target.vpRaw = null;
  }
}

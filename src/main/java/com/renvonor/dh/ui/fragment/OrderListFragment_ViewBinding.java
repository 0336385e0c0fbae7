/*
 * Connects an OrderListFragment's refresh view and list to the views with ids sv_order and
 * rv_order in the given root, and clears them again. The constructor looks up both views and
 * stores them in the fragment's fields. ButterKnife's lookup fails if either view is missing.
 * unbind nulls both fields and the binding's own target.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;

/**
 * Holds the refresh view and the list of OrderListFragment.
 */
public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.svOrder = Utils.findRequiredViewAsType(source, R.id.sv_order, "field 'svOrder'", SpringView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // target is nulled below, so a second call to unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svOrder = null;
    target.rvOrder = null;
  }
}

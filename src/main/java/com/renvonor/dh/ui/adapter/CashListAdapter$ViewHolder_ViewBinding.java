/*
 * Wires the seven TextView fields of a CashListAdapter.ViewHolder to the views inside one inflated
 * row and later releases them. The constructor must run first, with the row's root view as source.
 * unbind undoes the wiring once, and the target field doubles as the flag that says whether the
 * binding is still live.
 */
package com.renvonor.dh.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class CashListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashListAdapter.ViewHolder target;

  @UiThread
  public CashListAdapter$ViewHolder_ViewBinding(CashListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks that ID or holds a
    // different view class, so a layout change surfaces as soon as a holder is built.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderType = null;
    target.tvPayType = null;
    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.tvOrderPrice = null;
    target.tvApply = null;
  }
}

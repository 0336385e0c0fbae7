/*
 * Connects OrderDetailsActivity's view fields to the views of its layout and later releases them.
 * The constructor looks up each field's view by id under a root view, either one passed in or the
 * activity's window decor view, and assigns it to that field. unbind nulls every field assigned
 * here and drops the activity reference. The two calls pair: unbind may run once after
 * construction, and each field set in the constructor is cleared there.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound. unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout's views must already be in
    // the window for the lookups to find them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", LinearLayout.class);
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", LinearLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", LinearLayout.class);
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", LinearLayout.class);
    // The view with id type is stored in the field lType.
    target.lType = Utils.findRequiredViewAsType(source, R.id.type, "field 'lType'", LinearLayout.class);
    target.preTime = Utils.findRequiredViewAsType(source, R.id.pre_time, "field 'preTime'", LinearLayout.class);
    target.tableNo = Utils.findRequiredViewAsType(source, R.id.table_no, "field 'tableNo'", LinearLayout.class);
    target.preName = Utils.findRequiredViewAsType(source, R.id.pre_name, "field 'preName'", LinearLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", LinearLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tvPreTime'", TextView.class);
    target.tvTableNo = Utils.findRequiredViewAsType(source, R.id.tv_table_no, "field 'tvTableNo'", TextView.class);
    target.tvPreName = Utils.findRequiredViewAsType(source, R.id.tv_pre_name, "field 'tvPreName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderChannel = Utils.findRequiredViewAsType(source, R.id.tv_order_channel, "field 'tvOrderChannel'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call throws instead of clearing again, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the activity even if
    // clearing stops partway.
    this.target = null;

    // Nulling each view field releases the activity's hold on its layout views; any later use of
    // these fields in the activity sees null.
    target.viewStatusBar = null;
    target.back = null;
    target.top = null;
    target.money = null;
    target.goods = null;
    target.pay = null;
    target.channel = null;
    target.lType = null;
    target.preTime = null;
    target.tableNo = null;
    target.preName = null;
    target.num = null;
    target.tvOrderType = null;
    target.tvPreTime = null;
    target.tvTableNo = null;
    target.tvPreName = null;
    target.tvNum = null;
    target.title = null;
    target.rvOrders = null;
    target.tvPrice = null;
    target.tvOrderNum = null;
    target.tvOrderChannel = null;
    target.tvOrderTime = null;
    target.tvOrderState = null;
    target.tvOrderMoney = null;
    target.tvGoodsType = null;
    target.tvPayType = null;
    target.tvRemarks = null;
  }
}

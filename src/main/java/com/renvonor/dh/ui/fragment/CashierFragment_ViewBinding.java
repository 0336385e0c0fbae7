/*
 * Binds CashierFragment's views by id and attaches one debounced listener to each of nine
 * clickable views, all of which call onViewClicked(View). Four of those clickables are also stored
 * in typed fields, and five exist only as click sources, so the handler must tell them apart by
 * the view it receives. Each clickable view is also held privately here so that unbind can detach
 * its listener. The constructor fails on any missing or mistyped view, and unbind may run only
 * once.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class CashierFragment_ViewBinding implements Unbinder {
  private CashierFragment target;

  /**
   * The nine private View fields mirror the clickable views in binding order; each is set in the
   * constructor and cleared in unbind.
   */
  private View tvSettlementView;

  private View tvPayView;

  private View layoutScanningView;

  private View layoutScanView;

  private View tvTextView;

  private View tvText2View;

  private View tvCollOrderView;

  private View tvHangUpView;

  private View tvOpenView;

  @UiThread
  public CashierFragment_ViewBinding(final CashierFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so the inflated layout must contain each of these ids with a
    // matching type or the constructor throws before later views are bound.
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", RecyclerView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", RecyclerView.class);
    target.shoppingCartTotalTv = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_tv, "field 'shoppingCartTotalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, which lets the single shared handler branch on which
        // of the nine views fired.
        target.onViewClicked(v);
      }
    });
    // Field names need not match ids: headerView comes from right_menu_tv and headerLayout from
    // right_menu_item, so search by id when changing the layout.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.right_menu_tv, "field 'headerView'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.right_menu_item, "field 'headerLayout'", LinearLayout.class);
    target.shoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCart'", ImageView.class);
    target.shopingCartLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_layout, "field 'shopingCartLayout'", FrameLayout.class);
    target.shoppingCartTotalNum = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_num, "field 'shoppingCartTotalNum'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // castView and findRequiredViewAsType check the type, so changing this id's element away from
    // RelativeLayout in the layout breaks binding here.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_scanning, "field 'layoutScanning' and method 'onViewClicked'");
    target.layoutScanning = Utils.castView(view, R.id.layout_scanning, "field 'layoutScanning'", LinearLayout.class);
    layoutScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scan, "field 'layoutScan' and method 'onViewClicked'");
    target.layoutScan = Utils.castView(view, R.id.layout_scan, "field 'layoutScan'", LinearLayout.class);
    layoutScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field is assigned for this view, so the fragment reaches it only through the View
    // argument of onViewClicked; the same holds for tv_text2, tv_coll_order, tv_hang_up and
    // tv_open below.
    view = Utils.findRequiredView(source, R.id.tv_text, "method 'onViewClicked'");
    tvTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text2, "method 'onViewClicked'");
    tvText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coll_order, "method 'onViewClicked'");
    tvCollOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hang_up, "method 'onViewClicked'");
    tvHangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierFragment target = this.target;
    // Guards against double unbind; target is nulled first so any repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seventeen typed fields are cleared here, and the five listener-only views have no
    // fragment field to reset.
    target.leftMenu = null;
    target.rightMenu = null;
    target.shoppingCartTotalTv = null;
    target.tvSettlement = null;
    target.headerView = null;
    target.headerLayout = null;
    target.shoppingCart = null;
    target.shopingCartLayout = null;
    target.shoppingCartTotalNum = null;
    target.mainLayout = null;
    target.tvOrderNum = null;
    target.tvPay = null;
    target.tvScan = null;
    target.etCode = null;
    target.layoutLoading = null;
    target.layoutScanning = null;
    target.layoutScan = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped;
    // all nine views are non-null here because a constructor that returned bound every one of
    // them.
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    layoutScanningView.setOnClickListener(null);
    layoutScanningView = null;
    layoutScanView.setOnClickListener(null);
    layoutScanView = null;
    tvTextView.setOnClickListener(null);
    tvTextView = null;
    tvText2View.setOnClickListener(null);
    tvText2View = null;
    tvCollOrderView.setOnClickListener(null);
    tvCollOrderView = null;
    tvHangUpView.setOnClickListener(null);
    tvHangUpView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
  }
}

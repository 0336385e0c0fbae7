/*
 * Binds a RawFragment's view fields to views found by id under a source view, and sends clicks on
 * the settlement text view to the fragment's onViewClicked. The constructor fills every field at
 * once on the UI thread. unbind undoes that by nulling each field and removing the click listener.
 * It may run only once, since both methods share the target reference and the kept settlement
 * view.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class RawFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning the bindings are
   * already cleared.
   */
  private RawFragment target;

  /**
   * Kept so unbind can remove the click listener after it has nulled the target's own tvSettlement
   * field.
   */
  private View tvSettlementView;

  @UiThread
  public RawFragment_ViewBinding(final RawFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has another type; the quoted
    // text names the field in that error.
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", RecyclerView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", RecyclerView.class);
    target.shoppingCartTotalTv = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_tv, "field 'shoppingCartTotalTv'", TextView.class);
    // Looked up once, then cast, so the same view backs both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.right_menu_tv, "field 'headerView'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.right_menu_item, "field 'headerLayout'", LinearLayout.class);
    target.shoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCart'", ImageView.class);
    target.shopingCartLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_layout, "field 'shopingCartLayout'", FrameLayout.class);
    target.shoppingCartTotalNum = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_num, "field 'shoppingCartTotalNum'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RawFragment target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvOldPrice = null;

    // The anonymous listener holds the fragment, so removing it stops the view from keeping the
    // fragment reachable.
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
  }
}

/*
 * Connects a FinancialStatisticsActivity to its layout by finding each view by id in a source view
 * and assigning it to the matching activity field. The tv_apply_draw_cash view also gets a click
 * listener that calls the activity's onViewClicked. The binding holds the activity until unbind,
 * which nulls every field it set and detaches the listener. Unbind may be called only once.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;

public class FinancialStatisticsActivity_ViewBinding implements Unbinder {
  private FinancialStatisticsActivity target;

  /**
   * Kept separately so unbind can still reach the clickable view and remove its listener after the
   * activity's own field has been nulled.
   */
  private View tvApplyDrawCashView;

  @UiThread
  public FinancialStatisticsActivity_ViewBinding(FinancialStatisticsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialStatisticsActivity_ViewBinding(final FinancialStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCanMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_money, "field 'tvCanMoney'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_draw_cash, "field 'tvApplyDrawCash' and method 'onViewClicked'");
    target.tvApplyDrawCash = Utils.castView(view, R.id.tv_apply_draw_cash, "field 'tvApplyDrawCash'", TextView.class);
    tvApplyDrawCashView = view;
    // The debouncing listener stops rapid repeat taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.tvMangPrice = Utils.findRequiredViewAsType(source, R.id.tv_mang_price, "field 'tvMangPrice'", TextView.class);
    target.tvDeductionData = Utils.findRequiredViewAsType(source, R.id.tv_deduction_data, "field 'tvDeductionData'", TextView.class);
    target.rvFinaStat = Utils.findRequiredViewAsType(source, R.id.rv_fina_stat, "field 'rvFinaStat'", RecyclerView.class);
    target.svPur = Utils.findRequiredViewAsType(source, R.id.sv_pur, "field 'svPur'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialStatisticsActivity target = this.target;
    // A second unbind fails here instead of reaching the already-nulled tvApplyDrawCashView below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.tvCanMoney = null;
    target.tvApplyDrawCash = null;
    target.tvAccountMoney = null;
    target.tvCycle = null;
    target.tvMangPrice = null;
    target.tvDeductionData = null;
    target.rvFinaStat = null;
    target.svPur = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    tvApplyDrawCashView.setOnClickListener(null);
    tvApplyDrawCashView = null;
  }
}

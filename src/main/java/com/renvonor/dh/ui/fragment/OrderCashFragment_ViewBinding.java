/*
 * Connects the fragment's annotated fields to views found in the inflated layout, and routes
 * clicks on the search text to onViewClicked; unbind undoes all of this. The constructor needs the
 * layout to exist already, because every lookup is required and a missing or wrongly typed view
 * raises an exception. unbind clears target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;

public class OrderCashFragment_ViewBinding implements Unbinder {
  private OrderCashFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View tvSearchView;

  @UiThread
  public OrderCashFragment_ViewBinding(final OrderCashFragment target, View source) {
    this.target = target;

    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", RelativeLayout.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.svCollections = Utils.findRequiredViewAsType(source, R.id.sv_collections, "field 'svCollections'", SpringView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // Clicks pass through a debouncing listener, so taps arriving in quick succession reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCenter = null;
    target.layoutTime = null;
    target.rvOrder = null;
    target.svCollections = null;
    target.tvSearch = null;
    target.et_content = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

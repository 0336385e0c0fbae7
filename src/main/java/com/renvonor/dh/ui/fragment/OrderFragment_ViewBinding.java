/*
 * Binds OrderFragment to its layout by writing eleven views into the fragment's fields. Two of
 * those views also get debouncing listeners that pass the tapped view to onViewClicked. unbind
 * clears the fields first, then removes both listeners through the binding's own saved references,
 * and throws if it runs a second time.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;

/**
 * Holds the views found for OrderFragment and the clicks on the code box and the search icon.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * Kept apart from target.etCode so unbind can still reach it after clearing the fragment's
   * fields.
   */
  private View etCodeView;

  private View ivSearchView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.svOrder = Utils.findRequiredViewAsType(source, R.id.sv_order, "field 'svOrder'", SpringView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rgAuto = Utils.findRequiredViewAsType(source, R.id.rg_auto, "field 'rgAuto'", RadioGroup.class);
    target.layoutMarket = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layoutMarket'", RelativeLayout.class);
    target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layoutShop'", LinearLayout.class);
    // The id is tab_tab, not tab; a layout without that id fails here.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_tab, "field 'tab'", TabLayout.class);
    // An EditText that takes clicks: onViewClicked hears about taps on it, while this binding
    // passes on nothing typed into it.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onViewClicked'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    // This listener's enabled flag is shared with every other ButterKnife debouncing listener, so
    // a tap here right after a tap on another bound view can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Clearing target first makes a repeat call stop here instead of failing on the already-nulled
    // etCodeView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svOrder = null;
    target.rvOrder = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rgAuto = null;
    target.layoutMarket = null;
    target.layoutShop = null;
    target.tab = null;
    target.etCode = null;
    target.ivSearch = null;
    target.vpContent = null;

    // Without removing these listeners, taps would still call onViewClicked on a fragment whose
    // view fields are null.
    etCodeView.setOnClickListener(null);
    etCodeView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}

/*
 * Binds views from a layout to fields of BrandMenuFragment and routes clicks on the search text
 * view to its no-argument onViewClicked, with unbind undoing both. The constructor looks up every
 * view by id in source and casts it, so a missing id or wrong type fails at construction. The
 * binding keeps the target and the clicked view so that unbind can clear the fields and detach the
 * listener; unbind works once, and a second call throws.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class BrandMenuFragment_ViewBinding implements Unbinder {
  private BrandMenuFragment target;

  /**
   * Kept only so unbind can take the listener off the same view that received it.
   */
  private View tvSearchView;

  @UiThread
  public BrandMenuFragment_ViewBinding(final BrandMenuFragment target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // One lookup serves both the typed field and the click listener, so the field and the listener
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops quick repeat taps, and the anonymous class captures target, so
    // the view holds a reference to the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", RelativeLayout.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.res = Utils.findRequiredViewAsType(source, R.id.res, "field 'res'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMenuFragment target = this.target;
    // Reading target, then nulling it before anything else, makes a second unbind fail fast
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvSearch = null;
    target.layoutCenter = null;
    target.rvBrand = null;
    target.msg = null;
    target.res = null;
    target.loading = null;
    target.layoutLoading = null;
    target.error = null;

    // Removing the listener releases the captured fragment from the view, then the view reference
    // itself is dropped.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

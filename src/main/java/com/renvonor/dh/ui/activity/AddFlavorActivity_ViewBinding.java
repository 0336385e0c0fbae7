/*
 * Binds AddFlavorActivity's view fields and click handling to views in a layout, then releases
 * them. The constructor looks up each required view by id in the source view and stores it in the
 * activity's field. Clicks on the commit text and on the add-flavor layout both go to the
 * activity's single onViewClicked, which must tell them apart by view id. unbind clears every
 * field and listener and can run only once per binding.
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

import com.renvonor.dh.R;

public class AddFlavorActivity_ViewBinding implements Unbinder {
  private AddFlavorActivity target;

  private View tvCommitView;

  private View layoutAddFlavorView;

  @UiThread
  public AddFlavorActivity_ViewBinding(AddFlavorActivity target) {
    // Searches the whole window by using its decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFlavorActivity_ViewBinding(final AddFlavorActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A missing id throws here, and the quoted description names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    // The raw view is kept apart from the activity field so that unbind can still reach it to
    // remove its listener after the fields are nulled.
    tvCommitView = view;
    // The debouncing listener drops a repeated click that arrives while an earlier click is still
    // pending, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvFlavor = Utils.findRequiredViewAsType(source, R.id.rv_flavor, "field 'rvFlavor'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_flavor, "field 'layoutAddFlavor' and method 'onViewClicked'");
    target.layoutAddFlavor = Utils.castView(view, R.id.layout_add_flavor, "field 'layoutAddFlavor'", LinearLayout.class);
    layoutAddFlavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFlavorActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.tvCommit = null;
    target.rvFlavor = null;
    target.layoutAddFlavor = null;

    // The listeners hold the activity, so they are removed to stop the views from keeping it
    // reachable.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    layoutAddFlavorView.setOnClickListener(null);
    layoutAddFlavorView = null;
  }
}

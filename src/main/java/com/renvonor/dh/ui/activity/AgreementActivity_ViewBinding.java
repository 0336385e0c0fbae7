/*
 * Binds AgreementActivity's status-bar view and its four clickable texts to views found under a
 * source view. The reject, agree and both agreement texts each get a debouncing click listener
 * that sends the clicked view to the activity's one onViewClicked, which branches on the view id.
 * Each clickable view is also kept in its own field, so that unbind can detach its listener.
 * unbind nulls the activity fields first, then removes the listeners, and throws if it is called
 * again.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View tvRejectView;

  private View tvAgreeView;

  private View tvAgreement2View;

  private View tvAgreementView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // With no source given, the lookup root is the window's decor view, so every id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // viewStatusBar gets no listener, so it needs no saved view and no listener cleanup in unbind.
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    // findRequiredView throws at once when the layout lacks the id, so a renamed id fails at bind
    // time and not at the first click.
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    // The anonymous listener captures the final target, so the activity passed in here stays
    // reachable until unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The agreement texts are bound in the order tvAgreement2 then tvAgreement, but order has no
    // effect because each lookup and listener is independent.
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "field 'tvAgreement2' and method 'onViewClicked'");
    target.tvAgreement2 = Utils.castView(view, R.id.tv_agreement2, "field 'tvAgreement2'", TextView.class);
    tvAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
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
    AgreementActivity target = this.target;
    // target is read into a local first, so the fields can be cleared through it after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.tvReject = null;
    target.tvAgree = null;
    target.tvAgreement2 = null;
    target.tvAgreement = null;

    // These saved views must still be non-null here, so calling unbind before the constructor has
    // finished would throw a NullPointerException.
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvAgreement2View.setOnClickListener(null);
    tvAgreement2View = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}

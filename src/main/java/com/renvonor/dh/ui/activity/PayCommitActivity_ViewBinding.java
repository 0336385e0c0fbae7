/*
 * Binds the header views and a back text button of a PayCommitActivity, and routes taps on that
 * button to the activity's onViewClicked. The tv_back view is also kept in a field of this
 * binding. That lets unbind detach its listener after nulling the activity fields. unbind may run
 * only once.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class PayCommitActivity_ViewBinding implements Unbinder {
  private PayCommitActivity target;

  private View view2131296938;

  @UiThread
  public PayCommitActivity_ViewBinding(PayCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCommitActivity_ViewBinding(final PayCommitActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivApply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'ivApply'", ImageView.class);
    // The view is fetched untyped first so the same reference can be cast into tvBack and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131296938 = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.ivApply = null;
    target.tvBack = null;

    // Removing the listener first stops the retained view from calling back into the released
    // activity.
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
  }
}

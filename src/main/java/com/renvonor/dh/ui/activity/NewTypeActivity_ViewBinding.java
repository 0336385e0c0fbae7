/*
 * Looks up five views of the new-type screen under a root view and stores them into
 * NewTypeActivity's fields. It also sends clicks on tv_new to the activity's no-argument
 * onViewClicked. Unbind clears those fields and detaches the single listener, and a second unbind
 * throws.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class NewTypeActivity_ViewBinding implements Unbinder {
  private NewTypeActivity target;

  /**
   * Holds the one clickable view so unbind can remove its listener.
   */
  private View view7f0902f1;

  @UiThread
  public NewTypeActivity_ViewBinding(NewTypeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTypeActivity_ViewBinding(final NewTypeActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up once so the same view serves as the tvNew field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    view7f0902f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the goods screen, the clicked view is not passed on, because tv_new is the only
        // click source here.
        target.onViewClicked();
      }
    });
    target.etInputType = Utils.findRequiredViewAsType(source, R.id.et_input_type, "field 'etInputType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTypeActivity target = this.target;
    // Calling unbind after the first call throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.back = null;
    target.title = null;
    target.tvNew = null;
    target.etInputType = null;

    // The listener captures the constructor's target directly, so it has to be removed explicitly
    // to release the activity.
    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
  }
}

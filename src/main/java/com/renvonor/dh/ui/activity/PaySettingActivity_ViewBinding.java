/*
 * Connects the four option images and the done button of a PaySettingActivity, sending clicks on
 * all five to its onViewClicked(View), which tells them apart by the clicked view's id. Each
 * clicked view is kept in its own field here so unbind can remove the listeners. The four images
 * are also written into the activity's fields, while the done button only gets a listener. unbind
 * nulls the activity fields, detaches all five listeners, and throws if called twice.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class PaySettingActivity_ViewBinding implements Unbinder {
  private PaySettingActivity target;

  /**
   * These five fields hold the clicked views in binding order: ivScanUser, ivUserScan, ivBox,
   * ivCamera, then tv_done.
   */
  private View view2131296542;

  private View view2131296549;

  private View view2131296513;

  private View view2131296515;

  private View view2131296973;

  @UiThread
  public PaySettingActivity_ViewBinding(PaySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySettingActivity_ViewBinding(final PaySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_scan_user, "field 'ivScanUser' and method 'onViewClicked'");
    target.ivScanUser = Utils.castView(view, R.id.iv_scan_user, "field 'ivScanUser'", ImageView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets the shared handler switch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_scan, "field 'ivUserScan' and method 'onViewClicked'");
    target.ivUserScan = Utils.castView(view, R.id.iv_user_scan, "field 'ivUserScan'", ImageView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox' and method 'onViewClicked'");
    target.ivBox = Utils.castView(view, R.id.iv_box, "field 'ivBox'", ImageView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_done has no activity field, so this view is reached only through its listener and the
    // field kept here.
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanUser = null;
    target.ivUserScan = null;
    target.ivBox = null;
    target.ivCamera = null;

    // The listeners are removed so the retained views no longer call into the released activity.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
  }
}

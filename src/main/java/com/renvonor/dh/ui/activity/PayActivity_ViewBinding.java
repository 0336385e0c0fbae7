/*
 * Connects five views from a pay screen layout to the matching fields of a PayActivity and later
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument one looks up each id under the given root and casts it, so construction fails if a
 * view is missing or has the wrong type. After unbind the fields are null and this binding cannot
 * be reused.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.layoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
    target.layoutAlipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layoutAlipay'", RelativeLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_QRCode, "field 'ivQRCode'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWechat = null;
    target.layoutAlipay = null;
    target.ivQRCode = null;
    target.tvPrice = null;
    target.layoutTop = null;
  }
}

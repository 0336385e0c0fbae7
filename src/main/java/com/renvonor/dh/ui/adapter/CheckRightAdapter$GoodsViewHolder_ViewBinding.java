/*
 * Connects the seventeen annotated fields of CheckRightAdapter.GoodsViewHolder to the views of one
 * inflated goods row, then drops those references on unbind. The constructor must get the row's
 * root view as source, and each field is looked up by its layout ID and cast to the declared
 * widget class. unbind may run once: it clears the target reference first, then nulls each field,
 * and a repeat call throws.
 */
package com.renvonor.dh.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class CheckRightAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private CheckRightAdapter.GoodsViewHolder target;

  @UiThread
  public CheckRightAdapter$GoodsViewHolder_ViewBinding(CheckRightAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // A missing ID, or a view of another class, throws at once with the field name in the message,
    // so the row layout must keep all these IDs with these view classes.
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvGoodsKc = Utils.findRequiredViewAsType(source, R.id.tv_goods_kc, "field 'tvGoodsKc'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    // The adapter toggles the visibility of the four status layouts and uses the two answer
    // layouts as buttons, so each must exist in the row even when hidden.
    target.layoutUn = Utils.findRequiredViewAsType(source, R.id.layout_un, "field 'layoutUn'", LinearLayout.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.layoutSame = Utils.findRequiredViewAsType(source, R.id.layout_same, "field 'layoutSame'", LinearLayout.class);
    target.layoutLow = Utils.findRequiredViewAsType(source, R.id.layout_low, "field 'layoutLow'", LinearLayout.class);
    target.layoutUp = Utils.findRequiredViewAsType(source, R.id.layout_up, "field 'layoutUp'", LinearLayout.class);
    target.rightDishItem = Utils.findRequiredViewAsType(source, R.id.right_dish_item, "field 'rightDishItem'", LinearLayout.class);
    // layoutCheck, etNum, tvCancel and tvConfirm make up the manual count entry that the adapter
    // opens from layoutError.
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRightAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check above instead of
    // touching the holder again.
    this.target = null;

    target.ivGoodsPic = null;
    target.tvGoodsName = null;
    target.tvCode = null;
    target.tvGoodsKc = null;
    target.tvLow = null;
    target.tvUp = null;
    target.layoutUn = null;
    target.layoutRight = null;
    target.layoutError = null;
    target.layoutSame = null;
    target.layoutLow = null;
    target.layoutUp = null;
    target.rightDishItem = null;
    target.layoutCheck = null;
    target.etNum = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}

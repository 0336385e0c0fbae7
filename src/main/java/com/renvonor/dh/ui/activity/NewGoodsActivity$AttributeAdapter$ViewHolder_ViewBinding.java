/*
 * Wires the four row views of an AttributeAdapter.ViewHolder through ButterKnife: the constructor
 * finds each id in the row view and casts it into its field, and unbind later clears those fields
 * and the target.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class NewGoodsActivity$AttributeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewGoodsActivity.AttributeAdapter.ViewHolder target;

  @UiThread
  public NewGoodsActivity$AttributeAdapter$ViewHolder_ViewBinding(NewGoodsActivity.AttributeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if an id is missing from the row or has another
    // view type, so the row layout must keep all four ids.
    target.tvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rvSpec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGoodsActivity.AttributeAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMove = null;
    target.etName = null;
    target.ivAdd = null;
    target.rvSpec = null;
  }
}

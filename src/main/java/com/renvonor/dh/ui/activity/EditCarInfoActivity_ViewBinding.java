/*
 * Looks up the edit-car-info screen's views by resource id in a root view, assigns them to fields
 * of the target activity, and routes clicks on six of them to the activity's single onViewClicked
 * handler. The constructor does all binding; unbind must be called once afterwards to null those
 * fields and detach the listeners, keeping the activity and views from referencing each other.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class EditCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind checks it for null to detect a second call.
   */
  private EditCarInfoActivity target;

  /**
   * References to the six clickable views, kept only so unbind can remove their listeners after
   * the activity's own fields are cleared.
   */
  private View tvCommitView;
  private View ivCarPicView;
  private View tvBrandView;
  private View tvOpenTimeView;
  private View tvDateView;
  private View tvBusTypeView;

  @UiThread
  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity target) {
    // With no explicit root, the window's decor view is searched, so this form works only once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarInfoActivity_ViewBinding(final EditCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the quoted description is used in that error
    // message so a layout mismatch names the field and method affected.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // Every clickable view shares onViewClicked, which must tell them apart by the view passed in;
    // the debouncing listener ignores a rapid second click before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field, not a click handler, are found and cast in one step.
    target.etCarName = Utils.findRequiredViewAsType(source, R.id.et_car_name, "field 'etCarName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_car_pic, "field 'ivCarPic' and method 'onViewClicked'");
    target.ivCarPic = Utils.castView(view, R.id.iv_car_pic, "field 'ivCarPic'", ImageView.class);
    ivCarPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onViewClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    tvBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime' and method 'onViewClicked'");
    target.tvOpenTime = Utils.castView(view, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    tvOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCarManger = Utils.findRequiredViewAsType(source, R.id.et_car_manger, "field 'etCarManger'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCarBrandNum = Utils.findRequiredViewAsType(source, R.id.et_car_brand_num, "field 'etCarBrandNum'", EditText.class);
    target.etNormal = Utils.findRequiredViewAsType(source, R.id.et_normal, "field 'etNormal'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bus_type, "field 'tvBusType' and method 'onViewClicked'");
    target.tvBusType = Utils.castView(view, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
    tvBusTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are assigned as plain View, so no type check is made against the layout.
    target.viewBrand = Utils.findRequiredView(source, R.id.view_brand, "field 'viewBrand'");
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarInfoActivity target = this.target;
    // Calling unbind a second time fails fast instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, another unbind call still
    // reports bindings already cleared.
    this.target = null;

    target.tvCommit = null;
    target.etCarName = null;
    target.ivCarPic = null;
    target.tvBrand = null;
    target.tvOpenTime = null;
    target.etCarManger = null;
    target.etPhone = null;
    target.etCarBrandNum = null;
    target.etNormal = null;
    target.etAddress = null;
    target.etBankNum = null;
    target.etBankName = null;
    target.tvDate = null;
    target.tvBusType = null;
    target.viewBrand = null;
    target.viewType = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so a
    // view that outlives it cannot deliver clicks to a destroyed screen.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivCarPicView.setOnClickListener(null);
    ivCarPicView = null;
    tvBrandView.setOnClickListener(null);
    tvBrandView = null;
    tvOpenTimeView.setOnClickListener(null);
    tvOpenTimeView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvBusTypeView.setOnClickListener(null);
    tvBusTypeView = null;
  }
}

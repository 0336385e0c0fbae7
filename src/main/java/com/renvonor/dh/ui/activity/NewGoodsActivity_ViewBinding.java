/*
 * Looks up the views of the new-goods screen under a root view and stores them into
 * NewGoodsActivity's fields. It also attaches click listeners to nine of those views, and each
 * listener forwards the clicked view to target.onViewClicked(View). The nine view fields keep
 * those clickable views, since unbind needs them to remove the listeners. The expected order is to
 * construct once and then unbind once: unbind clears the activity's fields, detaches every
 * listener, and throws if it is called a second time.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class NewGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind sets it to null and uses that null as its
   * marker that the bindings are already cleared.
   */
  private NewGoodsActivity target;

  /**
   * The view fields declared from here on each hold a view that got a click listener. Some of
   * those views (tv_done, layout_base, tv_add and others) have no field on the activity, so these
   * references are the only way unbind can reach them.
   */
  private View view7f09015f;

  private View view7f090111;

  private View view7f0902cd;

  private View view7f090130;

  private View view7f09012f;

  private View view7f090142;

  private View view7f090066;

  private View view7f090168;

  private View view7f09029f;

  @UiThread
  public NewGoodsActivity_ViewBinding(NewGoodsActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window. The
    // activity's layout must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGoodsActivity_ViewBinding(final NewGoodsActivity target, View source) {
    this.target = target;

    // A temporary reused for each view that gets a click binding. The value held here is
    // overwritten each time, and only the matching view field keeps it.
    View view;
    // Finds the view by id and casts it to the given class. The quoted description names the
    // field, so a failure points to the binding that broke.
    target.tvBase = Utils.findRequiredViewAsType(source, R.id.tv_base, "field 'tvBase'", TextView.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtIcon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txtIcon'", TextView.class);
    target.ivOpt = Utils.findRequiredViewAsType(source, R.id.iv_opt, "field 'ivOpt'", ImageView.class);
    // These three fields are typed as plain View, so no cast is needed and findRequiredView is
    // enough.
    target.viewBase = Utils.findRequiredView(source, R.id.view_base, "field 'viewBase'");
    target.viewAttribute = Utils.findRequiredView(source, R.id.view_attribute, "field 'viewAttribute'");
    target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
    target.layoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", LinearLayout.class);
    // The view is looked up once and used twice: castView gives the typed field, and the raw
    // reference is kept for the listener. That keeps the field and the click target the same
    // object.
    view = Utils.findRequiredView(source, R.id.layout_option, "field 'layoutOption' and method 'onViewClicked'");
    target.layoutOption = Utils.castView(view, R.id.layout_option, "field 'layoutOption'", LinearLayout.class);
    view7f09015f = view;
    // Each listener passes on the clicked view p0, so the one onViewClicked(View) method can tell
    // the nine sources apart, for example by id. DebouncingOnClickListener is used to damp rapid
    // repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter rather than this.target. Clearing
        // this.target therefore does not stop the call, which is why unbind must detach the
        // listener itself.
        target.onViewClicked(p0);
      }
    });
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.contentBase = Utils.findRequiredViewAsType(source, R.id.content_base, "field 'contentBase'", LinearLayout.class);
    target.contentAttribute = Utils.findRequiredViewAsType(source, R.id.content_attribute, "field 'contentAttribute'", RelativeLayout.class);
    target.layoutScan = Utils.findRequiredViewAsType(source, R.id.layout_scanning, "field 'layoutScan'", RelativeLayout.class);
    target.contentDetail = Utils.findRequiredViewAsType(source, R.id.content_detail, "field 'contentDetail'", LinearLayout.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
    target.etGoodsCode = Utils.findRequiredViewAsType(source, R.id.et_goods_code, "field 'etGoodsCode'", EditText.class);
    target.etGoodsModel = Utils.findRequiredViewAsType(source, R.id.et_goods_model, "field 'etGoodsModel'", EditText.class);
    target.etGoodsBrand = Utils.findRequiredViewAsType(source, R.id.et_goods_brand, "field 'etGoodsBrand'", EditText.class);
    target.etGoodsPlace = Utils.findRequiredViewAsType(source, R.id.et_goods_place, "field 'etGoodsPlace'", EditText.class);
    target.etGoodsBatch = Utils.findRequiredViewAsType(source, R.id.et_goods_batch, "field 'etGoodsBatch'", EditText.class);
    target.etPurchasePrice = Utils.findRequiredViewAsType(source, R.id.et_purchase_price, "field 'etPurchasePrice'", EditText.class);
    target.etGoodsPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'etGoodsPrice'", EditText.class);
    target.etVipPrice = Utils.findRequiredViewAsType(source, R.id.et_vip_price, "field 'etVipPrice'", EditText.class);
    target.etStorage = Utils.findRequiredViewAsType(source, R.id.et_storage, "field 'etStorage'", EditText.class);
    target.etStorageWarn = Utils.findRequiredViewAsType(source, R.id.et_storage_warn, "field 'etStorageWarn'", EditText.class);
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etNotice'", EditText.class);
    target.rgRecommend = Utils.findRequiredViewAsType(source, R.id.rg_recommend, "field 'rgRecommend'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rvAttr = Utils.findRequiredViewAsType(source, R.id.rv_attr, "field 'rvAttr'", RecyclerView.class);
    // Same pattern as layout_option: the image is both a field on the activity and a click source.
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'ivFirst' and method 'onViewClicked'");
    target.ivFirst = Utils.castView(view, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.etGoodsDetail = Utils.findRequiredViewAsType(source, R.id.et_goods_detail, "field 'etGoodsDetail'", EditText.class);
    target.cbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'cbStock'", CheckBox.class);
    target.cbRecommend = Utils.findRequiredViewAsType(source, R.id.cb_recommend, "field 'cbRecommend'", CheckBox.class);
    // From here on the views are bound only for clicks. The description mentions just the method,
    // and no activity field is set.
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_base, "method 'onViewClicked'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_attribute, "method 'onViewClicked'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_detail, "method 'onViewClicked'");
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_goods_type, "method 'onViewClicked'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onViewClicked'");
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_add is the ninth and last click source. Unbind detaches all nine in the same order they
    // are attached here.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view7f09029f = view;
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
    // Copied into a local before the field is cleared, so the clearing steps below can still reach
    // the activity.
    NewGoodsActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, lands here. Every view field has already
    // been set to null by then, so going on would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches any of these fields gets null. Unbind must come after
    // the last use of the views.
    target.tvBase = null;
    target.tvAttribute = null;
    target.tvDetail = null;
    target.tvOpt = null;
    target.txtType = null;
    target.txtName = null;
    target.txtPrice = null;
    target.txtIcon = null;
    target.ivOpt = null;
    target.viewBase = null;
    target.viewAttribute = null;
    target.viewDetail = null;
    target.layoutLine = null;
    target.layoutOption = null;
    target.layoutMore = null;
    target.contentBase = null;
    target.contentAttribute = null;
    target.layoutScan = null;
    target.contentDetail = null;
    target.tvGoodsType = null;
    target.etGoodsName = null;
    target.etGoodsCode = null;
    target.etGoodsModel = null;
    target.etGoodsBrand = null;
    target.etGoodsPlace = null;
    target.etGoodsBatch = null;
    target.etPurchasePrice = null;
    target.etGoodsPrice = null;
    target.etVipPrice = null;
    target.etStorage = null;
    target.etStorageWarn = null;
    target.etNotice = null;
    target.rgRecommend = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rvAttr = null;
    target.ivFirst = null;
    target.gridView = null;
    target.etGoodsDetail = null;
    target.cbStock = null;
    target.cbRecommend = null;

    // Removing each listener drops the anonymous listener, which holds the activity. Nulling the
    // field then drops this object's own reference to the view.
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f09029f.setOnClickListener(null);
    view7f09029f = null;
  }
}

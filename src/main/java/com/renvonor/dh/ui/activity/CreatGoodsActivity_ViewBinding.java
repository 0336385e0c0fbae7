/*
 * Looks up the activity's form views by id, stores each in the matching field of the target
 * activity, and sends clicks on four of them to target.onViewClicked(v). The handler receives the
 * clicked view, so one method can tell the commit, type chooser, picture and add buttons apart by
 * id. Build it on the UI thread once the layout is set. Call unbind exactly once, after which
 * every bound field in the activity is null.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class CreatGoodsActivity_ViewBinding implements Unbinder {
  private CreatGoodsActivity target;

  /**
   * Each of the four view fields keeps one clickable view so unbind can detach its listener later;
   * views that are only read are not kept here.
   */
  private View view7f0902c2;

  private View view7f090293;

  private View view7f09004a;

  private View view7f090048;

  @UiThread
  public CreatGoodsActivity_ViewBinding(CreatGoodsActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout can be
    // found; if the content view is not set yet, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatGoodsActivity_ViewBinding(final CreatGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing,
    // and castView throws if the view is not a TextView, so a layout mismatch fails here rather
    // than as a later null dereference.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f0902c2 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the shared handler can branch on its id.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; no listener is attached, so
    // no extra reference is kept.
    target.ivLower = Utils.findRequiredViewAsType(source, R.id.iv_lower, "field 'ivLower'", ImageView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_chose_goods_type, "field 'toChoseGoodsType' and method 'onViewClicked'");
    target.toChoseGoodsType = Utils.castView(view, R.id.to_chose_goods_type, "field 'toChoseGoodsType'", RelativeLayout.class);
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'txtGoodsName'", TextView.class);
    target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
    target.txtGoodsPic = Utils.findRequiredViewAsType(source, R.id.txt_goods_pic, "field 'txtGoodsPic'", TextView.class);
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_chose_pic, "field 'btnChosePic' and method 'onViewClicked'");
    target.btnChosePic = Utils.castView(view, R.id.btn_chose_pic, "field 'btnChosePic'", Button.class);
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etGoodsDetails = Utils.findRequiredViewAsType(source, R.id.et_goods_details, "field 'etGoodsDetails'", EditText.class);
    target.etYuanJia = Utils.findRequiredViewAsType(source, R.id.et_yuan_jia, "field 'etYuanJia'", EditText.class);
    target.etYouHui = Utils.findRequiredViewAsType(source, R.id.et_you_hui, "field 'etYouHui'", EditText.class);
    target.etVip = Utils.findRequiredViewAsType(source, R.id.et_vip, "field 'etVip'", EditText.class);
    target.etGoodsKc = Utils.findRequiredViewAsType(source, R.id.et_goods_kc, "field 'etGoodsKc'", EditText.class);
    target.tvGoodsKw = Utils.findRequiredViewAsType(source, R.id.tv_goods_kw, "field 'tvGoodsKw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_kw, "field 'btnAddKw' and method 'onViewClicked'");
    target.btnAddKw = Utils.castView(view, R.id.btn_add_kw, "field 'btnAddKw'", Button.class);
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", LinearLayout.class);
    target.rgRecommend = Utils.findRequiredViewAsType(source, R.id.rg_recommend, "field 'rgRecommend'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    // The field name rgStore differs from the id rg_kc, so renaming either one means updating this
    // line.
    target.rgStore = Utils.findRequiredViewAsType(source, R.id.rg_kc, "field 'rgStore'", RadioGroup.class);
    target.rbYes2 = Utils.findRequiredViewAsType(source, R.id.rb_yes2, "field 'rbYes2'", RadioButton.class);
    target.rbNo2 = Utils.findRequiredViewAsType(source, R.id.rb_no2, "field 'rbNo2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatGoodsActivity target = this.target;
    // A second call to unbind fails, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any call that starts unbind again while this one
    // runs hits the exception above.
    this.target = null;

    // After this the activity's view fields are null, and activity code that reads them later gets
    // a NullPointerException.
    target.tvCommit = null;
    target.ivLower = null;
    target.tvGoodsType = null;
    target.toChoseGoodsType = null;
    target.txtGoodsName = null;
    target.etGoodsName = null;
    target.txtGoodsPic = null;
    target.ivGoodsPic = null;
    target.btnChosePic = null;
    target.etGoodsDetails = null;
    target.etYuanJia = null;
    target.etYouHui = null;
    target.etVip = null;
    target.etGoodsKc = null;
    target.tvGoodsKw = null;
    target.btnAddKw = null;
    target.layoutLine = null;
    target.rgRecommend = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rgStore = null;
    target.rbYes2 = null;
    target.rbNo2 = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
  }
}

/*
 * Connects MineFragment to its inflated layout. The constructor looks up each id under the root
 * view passed in and writes the matching views into the fragment's fields. It also puts a
 * debouncing click listener on every tappable view, and each listener hands the tapped view to the
 * fragment's one onViewClicked. The binding keeps its own reference to each tappable view,
 * separate from the fragment's fields, so unbind can still reach them after it has cleared the
 * fragment's side. Binding must come before unbind, and unbind can run only once per binding.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

/**
 * Binds MineFragment's 27 views and sends the clicks of its 33 tiles to onViewClicked(View).
 * unbind undoes both.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private MineFragment target;

    /**
     * The binding's own reference to each view that got a click listener, one field per listener,
     * so unbind can remove every listener even for views the fragment keeps no field for; each is
     * set once in the constructor and cleared in unbind.
     */
    private View layoutDpszView;
    private View layoutSkxxView;
    private View layoutLoginOutView;
    private View layoutPtscView;
    private View layoutXxtzView;
    private View layoutSpglView;
    private View layoutZfszView;
    private View layoutDyjszView;
    private View layoutDpxcxView;
    private View layoutJcglView;
    private View layoutDdglView;
    private View layoutYxglView;
    private View layoutBqglView;
    private View layoutKcglView;
    private View layoutWmglView;
    private View tvLogOffView;
    private View tvServerView;
    private View layoutZtglView;
    private View tvYhxyView;
    private View tvYszzView;
    private View layoutWamaiDakaiView;
    private View layoutWamaiGuanbiView;
    private View layoutCgglView;
    private View layoutYgglView;
    private View layoutZsggView;
    private View layoutTglbView;
    private View layoutTjfxView;
    private View layoutQbglView;
    private View layoutHighView;
    private View layoutDayangView;
    private View layoutYingyeView;
    private View ivUserIconView;
    private View layoutTodayView;

    /**
     * Must run on the main thread, since it reads and changes views; target is final because every
     * listener below captures it. Any id missing from source, or a view of the wrong class, makes
     * a lookup throw and the constructor stop at that point.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // One scratch variable, reassigned for each tappable view before its cast, its saved
        // reference and its listener.
        View view;
        // Stored as a plain View with no cast, so any view class under this id is accepted.
        target.viewNews = Utils.findRequiredView(source, R.id.view_news, "field 'viewNews'");
        // The message text names both the field and the method so that a missing id produces an
        // error saying which of them needed the view.
        view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
        // castView checks the view already found against ImageView instead of searching again, and
        // throws if the class differs.
        target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        // Saved apart from target.ivUserIcon because unbind clears that field before it removes
        // this view's listener.
        ivUserIconView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances.
        // After a click on any of these views, further clicks on all of them are dropped until the
        // re-enable it posts to the view has run, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked; every listener here calls the same method, so
                // that argument is what tells the tiles apart.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast in one call and get no listener, so unbind only
        // has to null their fields.
        target.tvVName = Utils.findRequiredViewAsType(source, R.id.tv_v_name, "field 'tvVName'", TextView.class);
        target.tvVTime = Utils.findRequiredViewAsType(source, R.id.tv_v_time, "field 'tvVTime'", TextView.class);
        // tvOrderNum and tvSellNum must be TextViews; a view of another class under either id
        // throws here.
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
        // The id and the field name differ here: the lookup goes by R.id.layout_zsgg, and
        // layoutZsggView follows the id while target.layoutAd follows the field.
        view = Utils.findRequiredView(source, R.id.layout_zsgg, "field 'layoutAd' and method 'onViewClicked'");
        target.layoutAd = Utils.castView(view, R.id.layout_zsgg, "field 'layoutAd'", LinearLayout.class);
        layoutZsggView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // R.id.layout_dayang goes into layoutClose and must be a RelativeLayout, whereas
        // layout_dayang2 further down goes into layoutClose2 as a LinearLayout with no listener.
        view = Utils.findRequiredView(source, R.id.layout_dayang, "field 'layoutClose' and method 'onViewClicked'");
        target.layoutClose = Utils.castView(view, R.id.layout_dayang, "field 'layoutClose'", RelativeLayout.class);
        layoutDayangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as layout_dayang: R.id.layout_yingye lands in layoutOpen as a
        // RelativeLayout and also gets a listener.
        view = Utils.findRequiredView(source, R.id.layout_yingye, "field 'layoutOpen' and method 'onViewClicked'");
        target.layoutOpen = Utils.castView(view, R.id.layout_yingye, "field 'layoutOpen'", RelativeLayout.class);
        layoutYingyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        // These five layouts are found but not made clickable, so this binding never saves a
        // reference of its own to them.
        target.layoutClose2 = Utils.findRequiredViewAsType(source, R.id.layout_dayang2, "field 'layoutClose2'", LinearLayout.class);
        target.layoutOpen2 = Utils.findRequiredViewAsType(source, R.id.layout_yingye2, "field 'layoutOpen2'", LinearLayout.class);
        target.layoutPrefer = Utils.findRequiredViewAsType(source, R.id.layout_prefer, "field 'layoutPrefer'", LinearLayout.class);
        target.layoutCompany = Utils.findRequiredViewAsType(source, R.id.layout_company, "field 'layoutCompany'", LinearLayout.class);
        target.layoutBasic = Utils.findRequiredViewAsType(source, R.id.layout_basic, "field 'layoutBasic'", LinearLayout.class);
        // R.id.layout_tglb is stored in the fragment as layoutPull and in the binding as
        // layoutTglbView.
        view = Utils.findRequiredView(source, R.id.layout_tglb, "field 'layoutPull' and method 'onViewClicked'");
        target.layoutPull = Utils.castView(view, R.id.layout_tglb, "field 'layoutPull'", LinearLayout.class);
        layoutTglbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as an EditText only; this binding passes nothing typed into it anywhere.
        target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
        // layout_wamai_dakai and, in the next lookup, layout_wamai_guanbi must both be
        // LinearLayouts, and each gets its own listener and saved reference.
        view = Utils.findRequiredView(source, R.id.layout_wamai_dakai, "field 'layoutWaOpen' and method 'onViewClicked'");
        target.layoutWaOpen = Utils.castView(view, R.id.layout_wamai_dakai, "field 'layoutWaOpen'", LinearLayout.class);
        layoutWamaiDakaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the dakai view above, but for R.id.layout_wamai_guanbi, kept in the fragment as
        // layoutWaClose.
        view = Utils.findRequiredView(source, R.id.layout_wamai_guanbi, "field 'layoutWaClose' and method 'onViewClicked'");
        target.layoutWaClose = Utils.castView(view, R.id.layout_wamai_guanbi, "field 'layoutWaClose'", LinearLayout.class);
        layoutWamaiGuanbiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
        target.layoutThree = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'layoutThree'", LinearLayout.class);
        target.layoutFour = Utils.findRequiredViewAsType(source, R.id.layout_four, "field 'layoutFour'", LinearLayout.class);
        target.layoutSeven = Utils.findRequiredViewAsType(source, R.id.layout_seven, "field 'layoutSeven'", LinearLayout.class);
        // R.id.layout_yggl becomes layoutStaff in the fragment and layoutYgglView here.
        view = Utils.findRequiredView(source, R.id.layout_yggl, "field 'layoutStaff' and method 'onViewClicked'");
        target.layoutStaff = Utils.castView(view, R.id.layout_yggl, "field 'layoutStaff'", LinearLayout.class);
        layoutYgglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_server is a TextView that is both kept in a fragment field and clickable.
        view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onViewClicked'");
        target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
        tvServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last of the views that are both fragment fields and tappable: R.id.layout_qbgl
        // becomes layoutWallet.
        view = Utils.findRequiredView(source, R.id.layout_qbgl, "field 'layoutWallet' and method 'onViewClicked'");
        target.layoutWallet = Utils.castView(view, R.id.layout_qbgl, "field 'layoutWallet'", LinearLayout.class);
        layoutQbglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views have no fragment field. The message names only the method and no
        // cast is made, so any View class is accepted, and the saved reference is the only one
        // kept.
        view = Utils.findRequiredView(source, R.id.layout_dpsz, "method 'onViewClicked'");
        layoutDpszView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_skxx, "method 'onViewClicked'");
        layoutSkxxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout_login_out is bound like every other tile here; what a click on it does is left to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_login_out, "method 'onViewClicked'");
        layoutLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ptsc, "method 'onViewClicked'");
        layoutPtscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xxtz, "method 'onViewClicked'");
        layoutXxtzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_spgl, "method 'onViewClicked'");
        layoutSpglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_zfsz, "method 'onViewClicked'");
        layoutZfszView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_dyjsz, "method 'onViewClicked'");
        layoutDyjszView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_dpxcx, "method 'onViewClicked'");
        layoutDpxcxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_jcgl, "method 'onViewClicked'");
        layoutJcglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ddgl, "method 'onViewClicked'");
        layoutDdglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_yxgl, "method 'onViewClicked'");
        layoutYxglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bqgl, "method 'onViewClicked'");
        layoutBqglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_kcgl, "method 'onViewClicked'");
        layoutKcglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wmgl, "method 'onViewClicked'");
        layoutWmglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_log_off sits among the layout tiles but is bound the same way, and its view class is
        // not checked.
        view = Utils.findRequiredView(source, R.id.tv_log_off, "method 'onViewClicked'");
        tvLogOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ztgl, "method 'onViewClicked'");
        layoutZtglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_yhxy and tv_yszz get listeners only; neither is stored in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onViewClicked'");
        tvYhxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yszz, "method 'onViewClicked'");
        tvYszzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout_cggl, layout_tjfx, layout_high and layout_today below follow the same find, save
        // and listen steps.
        view = Utils.findRequiredView(source, R.id.layout_cggl, "method 'onViewClicked'");
        layoutCgglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tjfx, "method 'onViewClicked'");
        layoutTjfxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_high, "method 'onViewClicked'");
        layoutHighView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout_today gets the last listener added; its saved field is also the last one unbind
        // clears.
        view = Utils.findRequiredView(source, R.id.layout_today, "method 'onViewClicked'");
        layoutTodayView = view;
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
        // Read into a local before this.target is cleared, since the fields below are reached
        // through it.
        MineFragment target = this.target;
        // A second call stops here; without the check it would go on to call setOnClickListener on
        // saved references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches every later call.
        this.target = null;

        // Nulling each of the fragment's fields means the fragment no longer holds these views
        // once it is unbound.
        target.viewNews = null;
        target.ivUserIcon = null;
        target.tvVName = null;
        target.tvVTime = null;
        target.tvOrderNum = null;
        target.tvSellNum = null;
        target.layoutAd = null;
        target.layoutClose = null;
        target.layoutOpen = null;
        target.tvCarNum = null;
        target.tvCarType = null;
        target.layoutClose2 = null;
        target.layoutOpen2 = null;
        target.layoutPrefer = null;
        target.layoutCompany = null;
        target.layoutBasic = null;
        target.layoutPull = null;
        target.etUrl = null;
        target.layoutWaOpen = null;
        target.layoutWaClose = null;
        target.layoutOne = null;
        target.layoutThree = null;
        target.layoutFour = null;
        target.layoutSeven = null;
        target.layoutStaff = null;
        // tvServer and layoutWallet are the fragment's side of two tappable views; their listeners
        // are removed further down through tvServerView and layoutQbglView.
        target.tvServer = null;
        target.layoutWallet = null;

        // Removing each listener drops the view's hold on the anonymous listener and, through the
        // target it captured, on the fragment; the saved reference is then nulled as well.
        layoutDpszView.setOnClickListener(null);
        layoutDpszView = null;
        layoutSkxxView.setOnClickListener(null);
        layoutSkxxView = null;
        layoutLoginOutView.setOnClickListener(null);
        layoutLoginOutView = null;
        layoutPtscView.setOnClickListener(null);
        layoutPtscView = null;
        layoutXxtzView.setOnClickListener(null);
        layoutXxtzView = null;
        layoutSpglView.setOnClickListener(null);
        layoutSpglView = null;
        layoutZfszView.setOnClickListener(null);
        layoutZfszView = null;
        layoutDyjszView.setOnClickListener(null);
        layoutDyjszView = null;
        layoutDpxcxView.setOnClickListener(null);
        layoutDpxcxView = null;
        layoutJcglView.setOnClickListener(null);
        layoutJcglView = null;
        layoutDdglView.setOnClickListener(null);
        layoutDdglView = null;
        layoutYxglView.setOnClickListener(null);
        layoutYxglView = null;
        layoutBqglView.setOnClickListener(null);
        layoutBqglView = null;
        layoutKcglView.setOnClickListener(null);
        layoutKcglView = null;
        layoutWmglView.setOnClickListener(null);
        layoutWmglView = null;
        tvLogOffView.setOnClickListener(null);
        tvLogOffView = null;
        // The removal order follows the field declarations, not the order in which the constructor
        // added the listeners; either way each saved view is handled once.
        tvServerView.setOnClickListener(null);
        tvServerView = null;
        layoutZtglView.setOnClickListener(null);
        layoutZtglView = null;
        tvYhxyView.setOnClickListener(null);
        tvYhxyView = null;
        tvYszzView.setOnClickListener(null);
        tvYszzView = null;
        layoutWamaiDakaiView.setOnClickListener(null);
        layoutWamaiDakaiView = null;
        layoutWamaiGuanbiView.setOnClickListener(null);
        layoutWamaiGuanbiView = null;
        layoutCgglView.setOnClickListener(null);
        layoutCgglView = null;
        layoutYgglView.setOnClickListener(null);
        layoutYgglView = null;
        layoutZsggView.setOnClickListener(null);
        layoutZsggView = null;
        layoutTglbView.setOnClickListener(null);
        layoutTglbView = null;
        layoutTjfxView.setOnClickListener(null);
        layoutTjfxView = null;
        layoutQbglView.setOnClickListener(null);
        layoutQbglView = null;
        layoutHighView.setOnClickListener(null);
        layoutHighView = null;
        layoutDayangView.setOnClickListener(null);
        layoutDayangView = null;
        layoutYingyeView.setOnClickListener(null);
        layoutYingyeView = null;
        // ivUserIconView got the first listener added but is among the last removed; the order
        // makes no difference, as each removal is independent.
        ivUserIconView.setOnClickListener(null);
        ivUserIconView = null;
        layoutTodayView.setOnClickListener(null);
        layoutTodayView = null;
    }
}

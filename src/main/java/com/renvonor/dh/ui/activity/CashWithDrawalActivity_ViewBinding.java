/*
 * Binds CashWithDrawalActivity's layout. It fills nine view fields of the activity by id and type,
 * sends taps on the "cash all" and "apply" views to onViewClicked, and unbind reverses both steps.
 * The two View fields here keep the clickable views only so that their listeners can be removed
 * later; the activity's own code uses the activity fields.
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

public class CashWithDrawalActivity_ViewBinding implements Unbinder {

    private CashWithDrawalActivity target;

    private View tvCashAllView;

    private View tvApplyDrawCashView;

    @UiThread
    public CashWithDrawalActivity_ViewBinding(CashWithDrawalActivity target) {
        // Searching from the decor view means the ids can be anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashWithDrawalActivity_ViewBinding(final CashWithDrawalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException that names the field if the id is
        // missing or the view has another type, so the layout and the field types must stay in
        // step; view_status_bar, for example, must be a TextView.
        target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'viewStatusBar'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
        target.tvTaxRate = Utils.findRequiredViewAsType(source, R.id.tv_tax_rate, "field 'tvTaxRate'", TextView.class);
        target.etCashNum = Utils.findRequiredViewAsType(source, R.id.et_cash_num, "field 'etCashNum'", EditText.class);
        target.tvCanCashNum = Utils.findRequiredViewAsType(source, R.id.tv_can_cash_num, "field 'tvCanCashNum'", TextView.class);
        // The view is found once and cast separately, so the same instance serves both the field
        // and the click handler.
        view = Utils.findRequiredView(source, R.id.tv_cash_all, "field 'tvCashAll' and method 'onViewClicked'");
        target.tvCashAll = Utils.castView(view, R.id.tv_cash_all, "field 'tvCashAll'", TextView.class);
        tvCashAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_draw_cash, "field 'tvApplyDrawCash' and method 'onViewClicked'");
        target.tvApplyDrawCash = Utils.castView(view, R.id.tv_apply_draw_cash, "field 'tvApplyDrawCash'", TextView.class);
        tvApplyDrawCashView = view;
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
        CashWithDrawalActivity target = this.target;
        // unbind works only once: the target reference is cleared first, so a repeated call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatusBar = null;
        target.back = null;
        target.title = null;
        target.tvBankNum = null;
        target.tvTaxRate = null;
        target.etCashNum = null;
        target.tvCanCashNum = null;
        target.tvCashAll = null;
        target.tvApplyDrawCash = null;

        // Removing the listeners breaks the path from these views back to the activity.
        tvCashAllView.setOnClickListener(null);
        tvCashAllView = null;
        tvApplyDrawCashView.setOnClickListener(null);
        tvApplyDrawCashView = null;
    }
}

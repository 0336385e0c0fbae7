/*
 * Connects NewCheckActivity's annotated fields to the views of its layout by id, and routes clicks
 * on the create button and the "more" layout to onViewClicked. The constructor finds each view,
 * fails if one is absent or of the wrong type, and keeps the two clickable views so unbind can
 * detach their listeners. unbind nulls every bound field and listener and may run only once.
 */
package com.renvonor.dh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonor.dh.R;

public class NewCheckActivity_ViewBinding implements Unbinder {
    private NewCheckActivity target;

    private View tvCreateView;
    private View layoutMoreView;

    @UiThread
    public NewCheckActivity_ViewBinding(NewCheckActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewCheckActivity_ViewBinding(final NewCheckActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class.
        target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", RecyclerView.class);
        target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", RecyclerView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        // tv_create is both a field and a click source, so it is looked up once, cast for the
        // field, and kept for unbind.
        View createView = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
        target.tvCreate = Utils.castView(createView, R.id.tv_create, "field 'tvCreate'", TextView.class);
        tvCreateView = createView;
        // A debouncing listener drops a further click that arrives before the first one has been
        // handled, so a quick double tap does not submit twice.
        tvCreateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvLowNum = Utils.findRequiredViewAsType(source, R.id.tv_low_num, "field 'tvLowNum'", TextView.class);
        target.tvLowMon = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'tvLowMon'", TextView.class);
        target.tvUpNum = Utils.findRequiredViewAsType(source, R.id.tv_up_num, "field 'tvUpNum'", TextView.class);
        target.tvUpMon = Utils.findRequiredViewAsType(source, R.id.tv_up_money, "field 'tvUpMon'", TextView.class);
        target.etTip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'etTip'", EditText.class);
        View view;
        // layout_more has no field, only the click binding, so it is kept only to clear its
        // listener later.
        view = Utils.findRequiredView(source, R.id.layout_more, "method 'onViewClicked'");
        layoutMoreView = view;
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
        NewCheckActivity target = this.target;
        // A second unbind fails here instead of silently clearing nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftMenu = null;
        target.rightMenu = null;
        target.layoutContent = null;
        target.tvMore = null;
        target.tvCreate = null;
        target.ivMore = null;
        target.tvNo = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvLowNum = null;
        target.tvLowMon = null;
        target.tvUpNum = null;
        target.tvUpMon = null;
        target.etTip = null;

        // Clearing the listeners keeps the views from holding the activity through their click
        // handlers.
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
        layoutMoreView.setOnClickListener(null);
        layoutMoreView = null;
    }
}

/*
 * Connects SendFragment's annotated fields and its onViewClicked handler to the views of an
 * inflated layout. The constructor looks up each id in source, casts the view to the field's type
 * and stores it in target. Eight clickable views also get a debouncing listener that forwards the
 * click to onViewClicked. unbind reverses this: it nulls each field, detaches each listener and
 * drops its own target, so it can succeed only once.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;

public class SendFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private SendFragment target;

    /**
     * These click views are kept so that unbind can remove their listeners; the fragment's own
     * fields are nulled separately.
     */
    private View layoutjClickView;
    private View layoutmClickView;
    private View layouthClickView;
    private View tvSearchClickView;
    private View tvStartClickView;
    private View tvEndClickView;
    private View tvResetClickView;
    private View ivDeriveClickView;

    @UiThread
    public SendFragment_ViewBinding(SendFragment target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException when the id is absent from source, and the
        // quoted text names the field or method in that message. The AsType and castView variants
        // also fail when the view is not of the expected class.
        target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_j, "field 'layoutj' and method 'onViewClicked'");
        target.layoutj = Utils.castView(view, R.id.layout_j, "field 'layoutj'", RelativeLayout.class);
        layoutjClickView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread after the current one, so a quick double tap on tv_search starts only one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_m, "field 'layoutm' and method 'onViewClicked'");
        target.layoutm = Utils.castView(view, R.id.layout_m, "field 'layoutm'", RelativeLayout.class);
        layoutmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_h, "field 'layouth' and method 'onViewClicked'");
        target.layouth = Utils.castView(view, R.id.layout_h, "field 'layouth'", RelativeLayout.class);
        layouthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvj = Utils.findRequiredViewAsType(source, R.id.rv_j, "field 'rvj'", RecyclerView.class);
        target.rvm = Utils.findRequiredViewAsType(source, R.id.rv_m, "field 'rvm'", RecyclerView.class);
        target.rvh = Utils.findRequiredViewAsType(source, R.id.rv_h, "field 'rvh'", RecyclerView.class);
        target.svSend = Utils.findRequiredViewAsType(source, R.id.sv_send, "field 'svSend'", SpringView.class);
        target.svSend2 = Utils.findRequiredViewAsType(source, R.id.sv_send2, "field 'svSend2'", SpringView.class);
        target.svSend3 = Utils.findRequiredViewAsType(source, R.id.sv_send3, "field 'svSend3'", SpringView.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        tvEndClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        tvResetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tvj = Utils.findRequiredViewAsType(source, R.id.tv_j, "field 'tvj'", TextView.class);
        target.tvm = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvm'", TextView.class);
        target.tvh = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tvh'", TextView.class);
        target.viewj = Utils.findRequiredView(source, R.id.view_j, "field 'viewj'");
        target.viewm = Utils.findRequiredView(source, R.id.view_m, "field 'viewm'");
        target.viewh = Utils.findRequiredView(source, R.id.view_h, "field 'viewh'");
        // iv_derive has only a method binding: its view is looked up and wired to onViewClicked
        // but is stored in no fragment field.
        view = Utils.findRequiredView(source, R.id.iv_derive, "method 'onViewClicked'");
        ivDeriveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws instead of repeating the cleanup. Nulling the fragment's fields is what
     * makes the svSend null checks in getData's callbacks take effect for replies that arrive
     * after the view is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        SendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above trips on any later call.
        this.target = null;

        target.layoutCenter = null;
        target.layoutj = null;
        target.layoutm = null;
        target.layouth = null;
        target.rvj = null;
        target.rvm = null;
        target.rvh = null;
        target.svSend = null;
        target.svSend2 = null;
        target.svSend3 = null;
        target.tvSearch = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvReset = null;
        target.et_content = null;
        target.tvj = null;
        target.tvm = null;
        target.tvh = null;
        target.viewj = null;
        target.viewm = null;
        target.viewh = null;

        // Each listener holds the fragment through the captured target, so detaching them stops
        // the views from keeping the fragment reachable.
        layoutjClickView.setOnClickListener(null);
        layoutjClickView = null;
        layoutmClickView.setOnClickListener(null);
        layoutmClickView = null;
        layouthClickView.setOnClickListener(null);
        layouthClickView = null;
        tvSearchClickView.setOnClickListener(null);
        tvSearchClickView = null;
        tvStartClickView.setOnClickListener(null);
        tvStartClickView = null;
        tvEndClickView.setOnClickListener(null);
        tvEndClickView = null;
        tvResetClickView.setOnClickListener(null);
        tvResetClickView = null;
        ivDeriveClickView.setOnClickListener(null);
        ivDeriveClickView = null;
    }
}

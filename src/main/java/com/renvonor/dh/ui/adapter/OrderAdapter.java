/*
 * Binds each order to a row through BaseQuickAdapter's convert: first the texts, then the
 * visibility of each button, decided from the order's status, order type and type. Taps on the six
 * buttons are registered as child clicks, so the list's owner receives them through the quick
 * adapter's child-click listener and tells the buttons apart by id.
 */
package com.renvonor.dh.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvonor.dh.R;
import com.renvonor.dh.entity.OrderInfo;

import java.util.List;

/**
 * The order panel's rows. Each row shows the buttons its state allows: a waiting order can be
 * accepted or refused; an accepted reservation waits for its guest; an accepted order is handed out
 * when paid, or settled when the guest pays on the spot.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderInfo.OrdersBean, BaseViewHolder> {
    public OrderAdapter(int layoutResId, List<OrderInfo.OrdersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo.OrdersBean item) {
        // Pay status arrives as a string; only "2" counts as paid, and any other value, including
        // null, shows 未支付.
        boolean paid = "2".equals(item.getPay_status());
        helper.setText(R.id.tv_order_code, item.getOrder_code());
        helper.setText(R.id.tv_order_type, item.getOrder_type_str());
        helper.setText(R.id.tv_pay_status, paid ? "已支付" : "未支付");
        helper.setText(R.id.tv_order_no, "订单号：" + item.getOrder_no());
        helper.setText(R.id.tv_buyer, item.getBuyer_name() + "  " + item.getMobile());
        helper.setText(R.id.tv_address, item.getBuyer_address());
        helper.setText(R.id.tv_goods, item.getGoods());
        helper.setText(R.id.tv_content, "备注：" + item.getContent());
        helper.setText(R.id.tv_price, "¥" + item.getPay_price());
        // An empty or null address hides its row, so it takes no space.
        helper.getView(R.id.tv_address).setVisibility(TextUtils.isEmpty(item.getBuyer_address()) ? View.GONE : View.VISIBLE);

        // Status 1 means waiting, and status 2 with order_type "3" is a reservation; every other
        // state falls to the last two buttons. Example: status 2 with order_type "1" shows only
        // btn_out when paid and only btn_settle when unpaid.
        boolean waiting = item.getStatus() == 1;
        boolean reservation = item.getStatus() == 2 && "3".equals(item.getOrder_type());
        boolean delivery = item.getType() == 3;
        show(helper, R.id.btn_refuse, waiting);
        // A waiting order of type 3 gets the accept layout and any other waiting order the plain
        // accept button, so exactly one of the two shows.
        show(helper, R.id.layout_accept, waiting && delivery);
        show(helper, R.id.btn_accept, waiting && !delivery);
        show(helper, R.id.btn_sure, reservation);
        show(helper, R.id.btn_out, !waiting && !reservation && paid);
        show(helper, R.id.btn_settle, !waiting && !reservation && !paid);

        // Buttons are hidden, not removed, so every id exists in every row and the listeners can
        // be registered on each bind.
        helper.addOnClickListener(R.id.layout_accept);
        helper.addOnClickListener(R.id.btn_accept);
        helper.addOnClickListener(R.id.btn_out);
        helper.addOnClickListener(R.id.btn_sure);
        helper.addOnClickListener(R.id.btn_refuse);
        helper.addOnClickListener(R.id.btn_settle);
    }

    private void show(BaseViewHolder helper, int id, boolean visible) {
        helper.getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

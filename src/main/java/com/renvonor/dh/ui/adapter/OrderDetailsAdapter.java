/*
 * Turns the goods list of an order detail into rows showing name, unit price and quantity.
 * setDatas only swaps the list reference and does not notify the RecyclerView, so the rows change
 * when the adapter is next notified.
 */
package com.renvonor.dh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.OrderDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of an order: name (with its spec), unit price and quantity.
 */
public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so the list shows no rows before setDatas.
     */
    private List<OrderDetails.Goods> datas = new ArrayList<>();

    public OrderDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<OrderDetails.Goods> list) {
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderDetails.Goods goods = datas.get(position);
        // An empty or null spec shows the title alone; with the title "tea" and the spec "large"
        // the row reads "tea(large)".
        holder.tvTitle.setText(TextUtils.isEmpty(goods.getSpec()) ? goods.getTitle() : goods.getTitle() + "(" + goods.getSpec() + ")");
        holder.tvPrice.setText("¥" + goods.getPrice());
        // The quantity follows a multiplication sign, so an amount of 2 reads ×2.
        holder.tvAmount.setText("×" + goods.getAmount());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvPrice, tvAmount;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}

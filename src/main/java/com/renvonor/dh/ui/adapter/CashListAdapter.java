/*
 * Shows a list of cash orders in a RecyclerView, one row per entry of the list given to setDatas.
 * Each row's TextViews are found through ButterKnife when its ViewHolder is built, then filled per
 * position in onBindViewHolder. Clicks are handed to the owner through the two setters. The row
 * listener is checked when a row is bound, so rows bound before it was set get no row click until
 * they are rebound. The apply-button listener is read only when the button is tapped.
 */
package com.renvonor.dh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.OrderCashList;

import java.util.List;

public class CashListAdapter extends RecyclerView.Adapter {

    private OnItemClickLitener mOnItemClickLitener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private Context context;
    List<OrderCashList.ListBean> datas;

    public CashListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so later changes to it show only after another notify call.
     * Passing null makes getItemCount report zero rows.
     */
    public void setDatas(List<OrderCashList.ListBean> list){
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cash_list, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            // The click reads the holder's current layout position rather than the bound position,
            // so it stays right if rows have shifted since binding.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        // Order number, price, time and type all come from the same entry. The price gets the 元
        // suffix, e.g. a pay price of 12.5 shows as "12.5元".
        viewHolder.tvOrderNumber.setText(datas.get(position).getOrder_no());
        viewHolder.tvOrderPrice.setText(datas.get(position).getPay_price()+"元");
        viewHolder.tvOrderTime.setText(datas.get(position).getCreate_time());
        viewHolder.tvOrderType.setText(datas.get(position).getType());

        // Unlike the row click, this listener captures the bound position and looks up
        // mOnItemChildClickListener only at tap time.
        viewHolder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemChildClickListener.onItemChildClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows, so the adapter can be attached
        // before setDatas is called.
        if (null == datas || datas.size() == 0) {
            return 0;
        } else {
            return datas.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_apply)
        TextView tvApply;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row's view; the matching ViewBinding class does
            // the lookups.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 条目点击事件
     */

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemChildClickListener{
        void onItemChildClick(View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener){
        this.mOnItemChildClickListener = onItemChildClickListener;
    }
}

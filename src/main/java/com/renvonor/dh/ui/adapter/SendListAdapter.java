/*
 * Fills order rows from OrderPayList entries and forwards two kinds of taps, each with the row's
 * position: the whole row to OnItemClickLitener and the apply text to OnItemChildClickListener.
 * Both listeners are called without a null check, so the owner sets them before any row can be
 * tapped. setDatas swaps the list without notifying, so the owner triggers the redraw.
 */
package com.renvonor.dh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.OrderPayList;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows of the order management lists: number, kind, state, time and price, a tap for the
 * details and a button to ask for a refund.
 */
public class SendListAdapter extends RecyclerView.Adapter<SendListAdapter.ViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setDatas.
     */
    private List<OrderPayList.ListBean> datas = new ArrayList<>();

    public SendListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<OrderPayList.ListBean> list) {
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cash_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderPayList.ListBean item = datas.get(position);
        holder.tvOrderNumber.setText(item.getOrder_no());
        holder.tvOrderType.setText(item.getOrder_type_str());
        holder.tvOrderStatus.setText(item.getStatus());
        holder.tvOrderTime.setText(item.getCreate_time());
        // The price is followed by 元, so 12.5 reads 12.5元.
        holder.tvOrderPrice.setText(item.getPay_price() + "元");
        // Listeners are set again on each bind and read the holder's position at tap time, so they
        // report where the row is drawn now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view passed is tvApply itself, so a handler shared between views can check
                // its id.
                mOnItemChildClickListener.onItemChildClick(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvOrderType, tvOrderStatus, tvOrderTime, tvOrderPrice, tvApply;

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvOrderType = itemView.findViewById(R.id.tv_order_type);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tvOrderTime = itemView.findViewById(R.id.tv_order_time);
            tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
            tvApply = itemView.findViewById(R.id.tv_apply);
        }
    }

    /**
     * Receives taps on the whole row.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Receives taps on the apply text only, separately from the row tap.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }
}

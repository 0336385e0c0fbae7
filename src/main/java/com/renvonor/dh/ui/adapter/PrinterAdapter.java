/*
 * Shows each bound printer's serial number and copy count and passes row taps to a listener that
 * the screen sets. datas stays null until setDatas, and getItemCount reports 0 then, so the
 * adapter can be attached before the list arrives.
 */
package com.renvonor.dh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.Printer;

import java.util.List;

/**
 * The bound cloud printers, one row each (serial number and copies); a row tap goes to the
 * OnItemClickLitener, if one is set.
 */
public class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.ViewHolder> {

    private Context context;
    private List<Printer.Print> datas;
    private OnItemClickLitener mOnItemClickLitener;

    public PrinterAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Printer.Print> list) {
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_printer, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvSn.setText("编号：" + datas.get(position).getSn());
        holder.tvNum.setText("打印份数：" + datas.get(position).getNum());
        // A new listener is set on each bind; it reads the holder's position at tap time, so it
        // reports where the row is now, not where it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The layout position is passed; it equals the index in datas while no update
                    // is pending.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before setDatas counts as empty.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSn;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvSn = itemView.findViewById(R.id.tv_sn);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}

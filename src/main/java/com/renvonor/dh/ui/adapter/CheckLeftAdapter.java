/*
 * Drives a left-hand category menu: each CheckClass becomes a row labelled with its name and
 * count, and at most one row is highlighted as selected. A tap on a row moves the selection
 * through setSelectedNum, which redraws the whole list. It then tells every registered
 * onItemSelectedListener which position and CheckClass were chosen. The selected index is -1 only
 * when the list starts empty; otherwise it begins at the first row.
 */
package com.renvonor.dh.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.CheckClass;

import java.util.ArrayList;
import java.util.List;

public class CheckLeftAdapter extends RecyclerView.Adapter {

    private List<CheckClass> classList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted row. Once changed through setSelectedNum it stays within 0 to
     * getItemCount()-1.
     */
    private int mSelectedNum;

    private List<onItemSelectedListener> mSelectedListenerList = new ArrayList<>();

    public CheckLeftAdapter(Context context, List<CheckClass> classList) {
        this.mContext = context;
        this.classList = classList;
        mSelectedNum = -1;
        mSelectedListenerList = new ArrayList<>();
        // A non-empty list starts with row 0 selected, so the menu opens with a highlight. An
        // empty list keeps -1, which matches no position.
        if(classList.size()>0){
            mSelectedNum = 0;
        }
    }

    public void addItemSelectedListener(onItemSelectedListener l) {
        if (mSelectedListenerList != null) {
            mSelectedListenerList.add(l);
        }
    }

    public void removeItemSelectedListener(onItemSelectedListener l) {
        if (mSelectedListenerList != null && !mSelectedListenerList.isEmpty()) {
            mSelectedListenerList.remove(l);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_menu_item, parent, false);
        return new LeftMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CheckClass cc = classList.get(position);
        final LeftMenuViewHolder viewHolder = (LeftMenuViewHolder) holder;
        // The label joins name and count, e.g. name "Fruit" with count 4 shows "Fruit(4)".
        viewHolder.menuName.setText(cc.getName()+"("+cc.getCount()+")");
        viewHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before listeners run, so a listener calling
                // getSelectedNum already sees the new index. Tapping the selected row again still
                // notifies them.
                setSelectedNum(position);
                notifyItemSelected(position);
            }
        });
        // Both branches set every styled property, because a recycled holder may still carry the
        // other state from its previous position.
        if (mSelectedNum == position) {
            viewHolder.menuLayout.setSelected(true);
            viewHolder.menuName.setTextSize(15);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
            viewHolder.menuName.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else {
            viewHolder.menuName.setTextSize(13);
            viewHolder.viewLine.setVisibility(View.INVISIBLE);
            viewHolder.menuName.setTextColor(mContext.getResources().getColor(R.color.colorLine));
            viewHolder.menuLayout.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    private class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        TextView menuName;
        View viewLine;
        RelativeLayout menuLayout;

        LeftMenuViewHolder(View itemView) {
            super(itemView);
            menuName = itemView.findViewById(R.id.left_menu_textview);
            menuLayout = itemView.findViewById(R.id.left_menu_item);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    public void setSelectedNum(int selectedNum) {
        // Out-of-range values are ignored without notice. E.g. with 3 rows, 3 or -1 leave the
        // selection unchanged, while 2 selects the last row.
        if (selectedNum < getItemCount() && selectedNum >= 0) {
            this.mSelectedNum = selectedNum;
            notifyDataSetChanged();
        }
    }

    public int getSelectedNum() {
        return mSelectedNum;
    }

    private void notifyItemSelected(int currentNum) {
        if (mSelectedListenerList != null && !mSelectedListenerList.isEmpty()) {
            for (onItemSelectedListener listener : mSelectedListenerList) {
                // Listeners are called in registration order, each with the same index and its
                // CheckClass.
                listener.onLeftItemSelected(currentNum, classList.get(currentNum));
            }
        }
    }

    public interface onItemSelectedListener {
        void onLeftItemSelected(int position, CheckClass classBean);
    }
}

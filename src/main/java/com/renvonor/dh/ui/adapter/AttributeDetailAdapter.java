/*
 * Lists the value strings of one attribute as editable rows. setDatas keeps the list that getValue
 * returns, and both typing into a row and deleting a row change that list. There is no separate
 * save step. Each holder's TextWatcher writes its text back into the list at the holder's current
 * position.
 */
package com.renvonor.dh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.GoodAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one attribute row, each editable in place and removable.
 */
public class AttributeDetailAdapter extends RecyclerView.Adapter<AttributeDetailAdapter.ViewHolder> {
    private final Context context;
    private List<String> values = new ArrayList<>();

    public AttributeDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * rowIndex must be a valid index into attributes; that row's value list replaces the current
     * one.
     */
    public void setDatas(List<GoodAttribute> attributes, int rowIndex) {
        values = attributes.get(rowIndex).getValue();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attr_value, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.etValue.setText(values.get(position));
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that has moved since it was bound
                // removes the index it holds now.
                values.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        EditText etValue;
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            etValue = view.findViewById(R.id.et_value);
            tvDelete = view.findViewById(R.id.tv_delete);
            // The watcher is added once, when the holder is created, so a recycled holder does not
            // collect extra watchers on each bind.
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NO_POSITION (-1) occurs while the holder has no adapter position, for
                    // example during a full refresh; skipping then keeps set from being called
                    // with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        values.set(getAdapterPosition(), s.toString());
                    }
                }
            });
        }
    }
}

/*
 * Feeds an image grid from a list of paths and shows at most max cells, so paths beyond max are
 * not displayed. A cell whose path is the add marker shows the platform's add icon; any other path
 * is loaded into the cell with Glide.
 */
package com.renvonor.dh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvonor.dh.R;

import java.util.ArrayList;

/**
 * The image grid: one cell per path (a file or an address), at most max cells; the path "000000"
 * is the add-an-image cell.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> paths = new ArrayList<>();
    private int max;

    public GridAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> paths, int max) {
        this.paths = paths;
        this.max = max;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 paths and max 4 the grid shows 4 cells; before setData, max is 0, so the grid is
        // empty.
        return Math.min(paths.size(), max);
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the cast needs the root of item_grid_image to be an
        // ImageView.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
        if ("000000".equals(getItem(position))) {
            image.setImageResource(android.R.drawable.ic_menu_add);
        } else {
            Glide.with(context).load(getItem(position)).into(image);
        }
        return image;
    }
}

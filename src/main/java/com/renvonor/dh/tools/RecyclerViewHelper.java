/*
 * Gives a RecyclerView a vertical LinearLayoutManager and then its adapter, in one call.
 */
package com.renvonor.dh.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {
    /**
     * A vertical list: the layout manager, then the adapter.
     */
    public static void initRecyclerViewV(Context context, RecyclerView view, boolean reverse, RecyclerView.Adapter adapter) {
        // With reverse true, the first item sits at the bottom.
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverse));
        view.setAdapter(adapter);
    }
}

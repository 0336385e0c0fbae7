/*
 * Each showView call builds a new list and popup around the given adapter. A tap reports the
 * position to the listener and then closes the popup.
 */
package com.renvonor.dh.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvonor.dh.R;
import com.renvonor.dh.callback.OnTypeSelectImp;

/**
 * A pop-up list of choices (goods categories) under a view, or at the bottom of the screen; the
 * chosen position goes to the listener.
 */
public class TypeSelectWindow {
    private final Context context;
    /**
     * Read when the window is shown, so it applies to the next showView call. The default, false,
     * gives a drop-down under the anchor.
     */
    private boolean bottom;

    public TypeSelectWindow(Context context) {
        this.context = context;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void showView(View anchor, ArrayAdapter adapter, final OnTypeSelectImp listener) {
        ListView list = new ListView(context);
        list.setBackgroundColor(context.getColor(R.color.colorWhite));
        list.setAdapter(adapter);
        // Full width and as tall as the list's rows; the last argument makes the window focusable.
        final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.select(position);
                window.dismiss();
            }
        });
        if (bottom) {
            // Here the anchor only supplies the window to attach to; the popup sits at the
            // screen's bottom edge.
            window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            window.showAsDropDown(anchor);
        }
    }
}

/*
 * One shared instance holds the activity last passed to setContext. setTitle and setBack act on
 * that activity's title and back views, so setContext must be called first for each screen.
 */
package com.renvonor.dh.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvonor.dh.R;

/**
 * Fills the title bar (layout_title) of the activity it is given.
 */
public class TitleManger {
    private static final TitleManger instance = new TitleManger();
    private Activity activity;

    public static TitleManger getInsetance() {
        return instance;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        ((TextView) activity.findViewById(R.id.title)).setText(title);
    }

    public void setBack() {
        // Captured so the back button finishes this activity even after setContext switches to
        // another one.
        final Activity current = activity;
        current.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current.finish();
            }
        });
    }
}

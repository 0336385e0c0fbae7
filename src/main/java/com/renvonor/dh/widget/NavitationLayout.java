/*
 * Builds one title TextView per entry in titles and keeps their colours in step with a ViewPager.
 * A tap moves the pager, and the pager's page-change callback calls select, so taps and swipes
 * both reach the highlight the same way.
 */
package com.renvonor.dh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonor.dh.R;

/**
 * A row of tab titles over a ViewPager: a tap shows that page, and the shown page's title is
 * highlighted.
 */
public class NavitationLayout extends LinearLayout {
    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager, String[] titles) {
        // Clearing first lets a later call rebuild the row instead of adding titles after the old
        // ones.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 24, 30, 24);
            // The listener outlives the loop, so it gets a final copy of the index instead of i
            // itself.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager reports no selection for the page it already shows, so the first highlight is
        // set here.
        select(viewPager.getCurrentItem());
    }

    /**
     * The child whose index equals position turns orange and the rest turn black. A position with
     * no child leaves every title black.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getContext().getColor(i == position ? R.color.colorOrange : R.color.colorBlack));
        }
    }
}

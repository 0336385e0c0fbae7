/*
 * Gives the pull-to-refresh header one centred TextView whose text follows the pull. It shows the
 * idle prompt, then the release prompt past the limit, then the refreshing prompt during the
 * refresh, then the idle prompt again.
 */
package com.renvonor.dh.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.container.BaseHeader;

/**
 * The pull-to-refresh header of the lists: one line of text that tells the state of the pull.
 */
public class SimpleHeader extends BaseHeader {
    private final Context context;
    /**
     * Set only by getView, which must run before onLimitDes, onStartAnim or onFinishAnim touch it.
     */
    private TextView textView;

    public SimpleHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("下拉刷新");
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyond) {
        textView.setText(beyond ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在刷新");
    }

    @Override
    public void onFinishAnim() {
        // Resetting here leaves the idle prompt ready for the next pull.
        textView.setText("下拉刷新");
    }
}

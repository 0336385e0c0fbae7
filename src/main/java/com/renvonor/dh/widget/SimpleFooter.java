/*
 * Gives the load-more footer one centred TextView whose text follows the pull. It shows the idle
 * prompt, then the release prompt once the pull passes the limit, then the loading prompt while
 * loading runs, then the idle prompt again.
 */
package com.renvonor.dh.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.container.BaseFooter;

/**
 * The pull-to-load-more footer of the lists: one line of text that tells the state of the pull.
 */
public class SimpleFooter extends BaseFooter {
    private final Context context;
    /**
     * Created in getView; the state callbacks write to it, so they rely on getView having run
     * first.
     */
    private TextView textView;

    public SimpleFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels; for example, density 2.0 gives 32 px above and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("上拉加载");
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyond) {
        textView.setText(beyond ? "松开加载" : "上拉加载");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在加载");
    }

    @Override
    public void onFinishAnim() {
        textView.setText("上拉加载");
    }
}

package com.renvonor.dh.tools;

import android.view.View;
import android.widget.TextView;

import com.renvonor.dh.R;

/**
 * Shows a screen's loading view while it loads, then hides it, or shows a message in its place.
 * The view handed over holds layout_loading (the spinner) and res with msg (the message).
 */
public class LoadingManger {
    private static final LoadingManger instance = new LoadingManger();
    private View view;
    private boolean loading;
    private String message;

    public static LoadingManger getInsetance() {
        return instance;
    }

    public void startLoading() {
        loading = true;
        message = null;
        show();
    }

    public void setView(View view) {
        this.view = view;
        show();
    }

    public void stopFinishLoading(boolean success) {
        loading = false;
        message = null;
        show();
    }

    public void stopFinishLoading(String msg, boolean success) {
        loading = false;
        message = success ? null : msg;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.setVisibility(loading || message != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layout_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.res).setVisibility(message != null ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.msg)).setText(message);
    }
}

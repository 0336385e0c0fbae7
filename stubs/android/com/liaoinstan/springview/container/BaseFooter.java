/*
 * Stand-in for SpringView's BaseFooter (com.liaoinstan.springview.container), an outside library no
 * registry serves here. A footer is a view provider for SpringView: it makes the view shown below the
 * content while it is pulled up, and hears how the pull goes.
 */
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFooter {
    /** The footer view; SpringView adds it to itself. */
    public abstract View getView(LayoutInflater inflater, ViewGroup viewGroup);

    /** How far (px) the content must be pulled up to start loading more; the view's own height by default. */
    public int getDragLimitHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    /** A pull has begun. */
    public void onPreDrag(View rootView) {
    }

    /** The content moved to offset dy (px, negative when pulled up) from its rest place. */
    public void onDropAnim(View rootView, int dy) {
    }

    /** The pull crossed the limit: beyond is true when it went past it, false when back under it. */
    public void onLimitDes(View rootView, boolean beyond) {
    }

    /** Loading has started (the pull was let go past the limit). */
    public void onStartAnim() {
    }

    /** Loading is over (SpringView.onFinishFreshAndLoad). */
    public void onFinishAnim() {
    }
}

/*
 * Stand-in for SpringView (com.liaoinstan.springview.widget), an outside library no registry serves here.
 * A FrameLayout declared in XML around one content view (a list). Pulling the content down while it is at
 * its top, past the header's height, and letting go calls OnFreshListener.onRefresh(); pulling it up while
 * it is at its bottom, past the footer's height, calls onLoadmore(). The content then stays open by the
 * header/footer height until onFinishFreshAndLoad() closes it.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseFooter;
import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends FrameLayout {
    /** FOLLOW: the header/footer moves with the content. OVERLAP: it stays in place behind the content. */
    public enum Type { OVERLAP, FOLLOW }

    /** Hears a pull let go past the limit: down at the top to refresh, up at the bottom to load more. */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_LIMIT_DP = 60;

    private final int touchSlop;
    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private BaseHeader header;
    private BaseFooter footer;
    private View headerView;
    private View footerView;
    private View contentView;

    private float downY;
    private boolean dragging;
    private boolean beyond;
    private boolean busy;
    private int offset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The content: the one child that is neither the header nor the footer. */
    private View content() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                }
            }
        }
        return contentView;
    }

    public void setType(Type type) {
        this.type = type;
        applyOffset();
    }

    public Type getType() {
        return type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(BaseHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
    }

    public void setFooter(BaseFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(LayoutInflater.from(getContext()), this);
        addView(footerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyOffset();
    }

    /** Ends a refresh or a load: the content goes back to its place. */
    public void onFinishFreshAndLoad() {
        if (busy) {
            if (offset > 0 && header != null) {
                header.onFinishAnim();
            } else if (offset < 0 && footer != null) {
                footer.onFinishAnim();
            }
        }
        busy = false;
        dragging = false;
        setOffset(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private boolean canPullDown() {
        return header != null && content() != null && !content().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return footer != null && content() != null && !content().canScrollVertically(1);
    }

    /** Starts a pull if the finger moved far enough in a direction the content cannot scroll in. */
    private boolean startsDrag(float y) {
        if (busy) {
            return false;
        }
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
            dragging = true;
            beyond = false;
            downY = y;
            if (dy > 0) {
                header.onPreDrag(headerView);
            } else {
                footer.onPreDrag(footerView);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startsDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startsDrag(ev.getY())) {
                    return true;
                }
                drag((int) ((ev.getY() - downY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int headerLimit() {
        int limit = header.getDragLimitHeight(headerView);
        return limit > 0 ? limit : dp(DEFAULT_LIMIT_DP);
    }

    private int footerLimit() {
        int limit = footer.getDragLimitHeight(footerView);
        return limit > 0 ? limit : dp(DEFAULT_LIMIT_DP);
    }

    private void drag(int dy) {
        // a pull stays on the side it started on
        if (offset > 0 || (offset == 0 && dy > 0)) {
            dy = Math.max(dy, 0);
            setOffset(dy);
            header.onDropAnim(headerView, dy);
            boolean now = dy >= headerLimit();
            if (now != beyond) {
                beyond = now;
                header.onLimitDes(headerView, now);
            }
        } else {
            dy = Math.min(dy, 0);
            setOffset(dy);
            footer.onDropAnim(footerView, dy);
            boolean now = -dy >= footerLimit();
            if (now != beyond) {
                beyond = now;
                footer.onLimitDes(footerView, now);
            }
        }
    }

    private void release() {
        if (offset > 0 && offset >= headerLimit()) {
            busy = true;
            setOffset(headerLimit());
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && -offset >= footerLimit()) {
            busy = true;
            setOffset(-footerLimit());
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            setOffset(0);
        }
    }

    /**
     * The content and the header or footer jump straight to the new offset here, with no
     * animation. The library moves them there with a scroll animation, both when the pull is let
     * go and in onFinishFreshAndLoad.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (content() != null) {
            content().setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(type == Type.FOLLOW ? offset - headerView.getHeight() : 0);
        }
        if (footerView != null) {
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(type == Type.FOLLOW ? offset + footerView.getHeight() : 0);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

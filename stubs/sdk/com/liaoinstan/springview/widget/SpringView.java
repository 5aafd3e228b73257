// Stand-in for SpringView (com.liaoinstan.springview.widget), which no registry serves: a
// pull-to-refresh container around one content view. Pulling the content down past the header's
// height and releasing calls onRefresh; pulling it up past the footer's height calls onLoadMore.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.TextHint;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnFreshListener listener;
    private TextHint header;
    private TextHint footer;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** Content offset: positive pulls down (header), negative pulls up (footer). */
    private float offset;
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFreshListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(TextHint header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        moveTo(offset);
    }

    public void setFooter(TextHint footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        moveTo(offset);
    }

    /** Shows the header in its refreshing state, as for a load the caller has started itself. */
    public void callFresh() {
        busy = true;
        if (header != null) header.setState(TextHint.STATE_REFRESHING);
        moveTo(header != null ? header.getHeight() : 0);
    }

    /** Ends a refresh or load: the hints go back to their first state and the content slides back. */
    public void onFinishFreshAndLoad() {
        busy = false;
        if (header != null) header.setState(TextHint.STATE_PULL);
        if (footer != null) footer.setState(TextHint.STATE_PULL);
        moveTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) content.setTranslationY(y);
        if (header != null) header.setTranslationY(y - header.getHeight());
        if (footer != null) footer.setTranslationY(y + footer.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || busy) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) dragging = true;
                else if (dy < -touchSlop && footer != null && !content.canScrollVertically(1)) dragging = true;
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Resistance: the content follows the finger at half speed.
                float y = offset + (ev.getY() - lastY) / 2f;
                lastY = ev.getY();
                if (y > 0 && header == null) y = 0;
                if (y < 0 && footer == null) y = 0;
                moveTo(y);
                if (y > 0) header.setState(y >= header.getHeight() ? TextHint.STATE_RELEASE : TextHint.STATE_PULL);
                if (y < 0) footer.setState(-y >= footer.getHeight() ? TextHint.STATE_RELEASE : TextHint.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (header != null && offset > 0 && offset >= header.getHeight()) {
            busy = true;
            header.setState(TextHint.STATE_REFRESHING);
            moveTo(header.getHeight());
            if (listener != null) listener.onRefresh();
        } else if (footer != null && offset < 0 && -offset >= footer.getHeight()) {
            busy = true;
            footer.setState(TextHint.STATE_REFRESHING);
            moveTo(-footer.getHeight());
            if (listener != null) listener.onLoadMore();
        } else {
            moveTo(0);
        }
    }
}

// Stand-in for the sticky-headers module (package stickyheadersrecyclerview): reports taps on the
// headers that StickyRecyclerHeadersDecoration draws.
package stickyheadersrecyclerview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        /** headerBottom: the header's bottom edge within the list, in px. */
        void onHeaderClick(View header, int position, long headerId, int headerBottom);
    }

    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration decoration;
    private final GestureDetector gestures;
    private OnHeaderClickListener listener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        gestures = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = StickyRecyclerHeadersTouchListener.this.decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                if (position < 0) return false;
                View header = StickyRecyclerHeadersTouchListener.this.decoration.getHeaderView(StickyRecyclerHeadersTouchListener.this.recyclerView, position);
                Rect bounds = StickyRecyclerHeadersTouchListener.this.decoration.headerBounds(position);
                if (listener != null) {
                    listener.onHeaderClick(header, position, StickyRecyclerHeadersTouchListener.this.decoration.headerId(position), bounds.bottom);
                }
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (listener == null) return false;
        // True only on the lifting finger of a tap on a header, which then goes no further.
        return gestures.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

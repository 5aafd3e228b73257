// Stand-in for the sticky-headers module (package stickyheadersrecyclerview): draws a header
// above the first row of each group, and keeps the current group's header pinned to the top of a
// vertical list until the next header pushes it up.
package stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    @SuppressWarnings("rawtypes")
    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, View> headers = new HashMap<>();
    /** Where each header was last drawn, by adapter position. */
    private final Map<Integer, Rect> drawn = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached header views, so they are made and bound again. */
    public void invalidateHeaders() {
        headers.clear();
    }

    private static int count(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    private boolean startsGroup(int position) {
        long id = adapter.getHeaderId(position);
        if (id < 0) return false;
        return position == 0 || adapter.getHeaderId(position - 1) != id;
    }

    @SuppressWarnings("unchecked")
    View getHeaderView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, header);
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < count(parent) && startsGroup(position)) {
            outRect.top = getHeaderView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawn.clear();
        int left = parent.getPaddingLeft();
        long pinnedId = Long.MIN_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count(parent)) continue;
            long id = adapter.getHeaderId(position);
            if (id < 0) continue;
            boolean first = i == 0;
            if (!first && !startsGroup(position)) continue;
            if (id == pinnedId) continue;
            View header = getHeaderView(parent, position);
            int top;
            if (first) {
                // Pinned at the top, pushed up when the next group's header reaches it.
                top = parent.getPaddingTop();
                if (startsGroup(position)) top = Math.max(top, child.getTop() - header.getHeight());
                View next = nextGroupStart(parent, i, id);
                if (next != null) {
                    int nextHeaderTop = next.getTop() - getHeaderView(parent, parent.getChildAdapterPosition(next)).getHeight();
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
                pinnedId = id;
            } else {
                top = child.getTop() - header.getHeight();
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            drawn.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    private View nextGroupStart(RecyclerView parent, int from, long id) {
        for (int j = from + 1; j < parent.getChildCount(); j++) {
            View v = parent.getChildAt(j);
            int p = parent.getChildAdapterPosition(v);
            if (p == RecyclerView.NO_POSITION || p >= count(parent)) continue;
            long other = adapter.getHeaderId(p);
            if (other >= 0 && other != id && startsGroup(p)) return v;
        }
        return null;
    }

    /** The adapter position whose drawn header contains (x, y), or -1. */
    int findHeaderPositionUnder(int x, int y) {
        for (Map.Entry<Integer, Rect> e : drawn.entrySet()) {
            if (e.getValue().contains(x, y)) return e.getKey();
        }
        return -1;
    }

    Rect headerBounds(int position) {
        return drawn.get(position);
    }

    long headerId(int position) {
        return adapter.getHeaderId(position);
    }
}

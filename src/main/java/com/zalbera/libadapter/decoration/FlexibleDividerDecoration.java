/*
 * Base of the list dividers: it reserves space after each row and paints a solid rectangle there,
 * but skips the last row and rows with no adapter position. The constructor fixes one SizeProvider
 * from the builder, so the offsets and the drawn bounds both get the divider size from the same
 * source. getItemOffsets passes the size to the subclass's setItemOffsets, which picks the side.
 * onDraw asks the subclass's getDividerBound for the rectangle of each attached child and paints
 * it with the shared paint. The generic Builder lets subclass builders chain the shared setters
 * together with their own.
 */
package com.zalbera.libadapter.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider drawn after every row but the last, in one colour, with a fixed size or a size per
 * position.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size used when the builder is given neither a size nor a provider.
     */
    private static final int DEFAULT_SIZE = 2;

    protected final Paint mPaint = new Paint();
    protected final SizeProvider mSizeProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        // A provider given to the builder wins over any fixed size; otherwise the size is copied
        // into a final local, and the provider returns that same value for every position.
        if (builder.mSizeProvider != null) {
            mSizeProvider = builder.mSizeProvider;
        } else {
            final int size = builder.mSize;
            mSizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no adapter, itemCount is 0, so position >= -1 holds for every child and nothing is
        // drawn.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed report NO_POSITION, and the last item (position itemCount -
            // 1) gets no divider; with 5 items, only positions 0 to 3 get one.
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) continue;
            getDividerBound(position, parent, child, bounds);
            // An empty rectangle, such as one from a size of 0 or less, is not painted.
            if (!bounds.isEmpty()) c.drawRect(bounds, mPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Same skip rule as onDraw, so space is reserved exactly where a divider is painted; the
        // rect is zeroed so no earlier value stays in it.
        if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, mSizeProvider.dividerSize(position, parent));
    }

    /**
     * Fills bounds with the divider's rectangle, in parent coordinates, for the child at this
     * position.
     */
    protected abstract void getDividerBound(int position, RecyclerView parent, View child, Rect bounds);

    /**
     * Puts size on the side of outRect where the divider is drawn.
     */
    protected abstract void setItemOffsets(Rect outRect, int size);

    /**
     * Divider size in pixels after the row at this adapter position.
     */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /**
     * T is the concrete builder type, so the shared setters return it and subclass setters stay
     * chainable; the unchecked casts rely on each subclass passing itself as T.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context mContext;
        protected final Resources mResources;
        /**
         * Default divider colour as ARGB: opaque light grey.
         */
        private int mColor = 0xFFE0E0E0;
        private int mSize = DEFAULT_SIZE;
        private SizeProvider mSizeProvider;

        public Builder(Context context) {
            mContext = context;
            mResources = context.getResources();
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            // Resources.getColor(int) resolves the colour without a theme.
            return color(mResources.getColor(colorId));
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeResId(@DimenRes int sizeId) {
            // getDimensionPixelSize rounds the dimension to whole pixels, giving at least 1 for a
            // nonzero value.
            return size(mResources.getDimensionPixelSize(sizeId));
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }
    }
}

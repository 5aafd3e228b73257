/*
 * Horizontal divider for a vertical list: each row except the last gets space below it and a bar
 * there. The bar spans the parent's width inside its padding and the two margins. It starts just
 * under the child's bottom margin and follows the child's vertical translation, so it moves with
 * rows that are being animated.
 */
package com.zalbera.libadapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider below the rows of a vertical list, inset by a left and right margin.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int mLeftMargin;
    private final int mRightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mLeftMargin = builder.mLeftMargin;
        mRightMargin = builder.mRightMargin;
    }

    @Override
    protected void getDividerBound(int position, RecyclerView parent, View child, Rect bounds) {
        // The cast expects children to carry RecyclerView layout params, which RecyclerView gives
        // them.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: bottom 200, bottomMargin 8 and translationY 3.4 (rounded to 3) give top 211.
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        // With parent width 1080, paddings 0 and margins of 16 each, the bar runs from x 16 to
        // 1064 and is as tall as the provider's size for this position.
        bounds.set(parent.getPaddingLeft() + mLeftMargin, top,
                parent.getWidth() - parent.getPaddingRight() - mRightMargin,
                top + mSizeProvider.dividerSize(position, parent));
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        // Space only below the row, matching where the bar is drawn.
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int mLeftMargin;
        private int mRightMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        /**
         * One dimension is used for both the left and the right margin.
         */
        public Builder marginResId(@DimenRes int marginId) {
            int margin = mResources.getDimensionPixelSize(marginId);
            return margin(margin, margin);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

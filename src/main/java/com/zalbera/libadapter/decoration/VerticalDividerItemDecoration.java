/*
 * Vertical divider for a horizontal list: each item except the last gets space on its right and a
 * bar there. The bar spans the parent's height inside its top and bottom padding. It starts past
 * the child's right margin and follows the child's horizontal translation.
 */
package com.zalbera.libadapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical divider to the right of the items of a horizontal list.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void getDividerBound(int position, RecyclerView parent, View child, Rect bounds) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: right 300, rightMargin 4 and translationX -2.6 (rounded to -3) give left 301.
        int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
        bounds.set(left, parent.getPaddingTop(),
                left + mSizeProvider.dividerSize(position, parent),
                parent.getHeight() - parent.getPaddingBottom());
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        // Space only on the right, where the bar is drawn.
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}

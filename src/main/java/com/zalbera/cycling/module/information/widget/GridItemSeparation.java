/*
 * Adds horizontal spacing to the cells of a grid RecyclerView and skips the header items at the
 * start. Each cell's column comes from its adapter position minus headerCount, modulo itemPerRow.
 * The outer edge of the first and last columns gets the side padding, and every inner edge gets
 * half the separation, so two neighbouring cells together make the full gap.
 */
package com.zalbera.cycling.module.information.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemSeparation extends RecyclerView.ItemDecoration {
    private int itemSeparation;
    private int leftRightPadding;
    private int itemPerRow; // 每行item数量
    private int headerCount = 1;    //  头部item数量

    public GridItemSeparation(int leftRightPadding, int itemPerRow, int headerCount, int itemSeparation) {
        this.leftRightPadding = leftRightPadding;
        this.itemPerRow = itemPerRow;
        this.headerCount = headerCount;
        // Only half is stored, because each of the two cells beside a gap adds this value.
        this.itemSeparation = itemSeparation / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position < headerCount) {
            return;
        }
        // With 3 per row and 1 header, positions 1, 4 and 7 are left cells, and 3, 6 and 9 are
        // right cells. With itemPerRow 1, every cell takes this branch, so only its left edge gets
        // the padding.
        if ((position - headerCount) % itemPerRow == 0) { // 左边第一个
            outRect.left = leftRightPadding;
            outRect.right = itemSeparation;
        } else if ((position - headerCount) % itemPerRow == itemPerRow - 1) { // 右边第一个
            outRect.right = leftRightPadding;
            outRect.left = itemSeparation;
        } else {
            outRect.left = itemSeparation;
            outRect.right = itemSeparation;
        }
    }
}

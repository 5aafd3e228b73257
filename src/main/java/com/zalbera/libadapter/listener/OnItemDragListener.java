package com.zalbera.libadapter.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row drag of a BaseQuickAdapter starts, moves and ends. Positions are data positions.
 */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}

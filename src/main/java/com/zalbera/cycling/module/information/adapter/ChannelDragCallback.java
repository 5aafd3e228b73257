/*
 * Lets channel rows be dragged up and down but never swiped. The ChannelDragAdapter hears a drag
 * in order: onItemDragStart when a row is picked up, onItemDragMoving each time it passes another
 * row, and onItemDragEnd once it is released.
 */
package com.zalbera.cycling.module.information.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 频道拖动排序：drags start from the adapter's long press (enableDragItem); the adapter moves the
 * rows and decides which may move.
 */
public class ChannelDragCallback extends ItemTouchHelper.Callback {
    private final ChannelDragAdapter mAdapter;

    public ChannelDragCallback(ChannelDragAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // If this returned true, ItemTouchHelper would start its own drag on any long press,
        // besides the adapter's.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true makes ItemTouchHelper call onMoved for each target row; the adapter does
        // the move there.
        return true;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        mAdapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The start is reported before super marks the row selected; the end comes in clearView,
        // after super has reset the row's view.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mAdapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemDragEnd(viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

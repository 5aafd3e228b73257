package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of a parent row. A click on the row expands or collapses the parent through the
 * adapter. A subclass that sets its own click listener on itemView replaces this toggle.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ParentListItemExpandCollapseListener mExpandCollapseListener;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean pExpanded) {
        mExpanded = pExpanded;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener pListener) {
        mExpandCollapseListener = pListener;
    }

    @Override
    public void onClick(View v) {
        int position = getBindingAdapterPosition();
        // 已被移除或尚未绑定的行不处理
        if (position == RecyclerView.NO_POSITION || mExpandCollapseListener == null)
            return;
        mExpanded = !mExpanded;
        if (mExpanded) {
            mExpandCollapseListener.onParentListItemExpanded(position);
        } else {
            mExpandCollapseListener.onParentListItemCollapsed(position);
        }
    }

    /**
     * 由适配器实现，按适配器位置展开或收起父项
     */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }
}

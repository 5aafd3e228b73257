package com.bignerdranch.expandablerecyclerview.Model;

/**
 * Holds one parent item in the adapter's flattened list together with its expanded state.
 */
public class ParentWrapper {
    private ParentListItem mParentListItem;
    private boolean mExpanded;//当前是否展开

    public ParentWrapper(ParentListItem pParentListItem) {
        mParentListItem = pParentListItem;
        mExpanded = pParentListItem.isInitiallyExpanded();
    }

    public ParentListItem getParentListItem() {
        return mParentListItem;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean pExpanded) {
        mExpanded = pExpanded;
    }
}

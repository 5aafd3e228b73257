/*
 * Pairs one child item with the ParentWrapper it belongs to and its index within that parent.
 * Every field has a plain setter, so code that moves a child must update its parent and index
 * itself.
 */
package com.bignerdranch.expandablerecyclerview.Model;

public class ChildWrapper {
    /**
     * Typed as Object so any child model fits; callers cast it back to the type they stored.
     */
    private Object mChileItem;
    private ParentWrapper mParentWrapper;

    private int mChildPosition;//当前子视图所在父视图中的位置

    public ChildWrapper(Object pChileItem, ParentWrapper pParentWrapper, int pChildPosition) {
        mChileItem = pChileItem;
        mParentWrapper = pParentWrapper;
        mChildPosition = pChildPosition;
    }

    public ParentWrapper getParentWrapper() {
        return mParentWrapper;
    }

    public void setParentWrapper(ParentWrapper pParentWrapper) {
        mParentWrapper = pParentWrapper;
    }

    public int getChildPosition() {
        return mChildPosition;
    }

    public void setChildPosition(int pChildPosition) {
        mChildPosition = pChildPosition;
    }

    public Object getChileItem() {
        return mChileItem;
    }

    public void setChileItem(Object pChileItem) {
        mChileItem = pChileItem;
    }
}

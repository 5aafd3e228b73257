package com.bignerdranch.expandablerecyclerview.Adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ChildWrapper;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of parents, each followed by its children while it is expanded. The adapter keeps
 * the caller's parent list and a flattened list of {@link ParentWrapper} and {@link ChildWrapper}
 * rows; after changing the parent list or a child list the caller reports it through the
 * notifyParentItem / notifyChildItem methods, which take parent and child positions, not adapter
 * positions.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private List<? extends ParentListItem> mParentItemList;
    private List<Object> mItemList = new ArrayList<>();//显示列表：父项及其展开的子项

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        for (ParentListItem parentListItem : parentItemList) {
            addParent(mItemList.size(), parentListItem);
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    /**
     * @param position       adapter position of the row
     * @param parentPosition index of the parent in the parent list
     */
    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, int parentPosition, ParentListItem parentListItem);

    /**
     * @param position       adapter position of the row
     * @param parentPosition index of its parent in the parent list
     * @param childPosition  index of the child in its parent's child list
     */
    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, int parentPosition, int childPosition, Object childListItem);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH parentViewHolder = onCreateParentViewHolder(viewGroup);
            parentViewHolder.setParentListItemExpandCollapseListener(this);
            return parentViewHolder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object listItem = mItemList.get(position);
        if (listItem instanceof ParentWrapper) {
            ParentWrapper parentWrapper = (ParentWrapper) listItem;
            PVH parentViewHolder = (PVH) holder;
            parentViewHolder.setExpanded(parentWrapper.isExpanded());
            onBindParentViewHolder(parentViewHolder, position, getParentPosition(position), parentWrapper.getParentListItem());
        } else {
            ChildWrapper childWrapper = (ChildWrapper) listItem;
            onBindChildViewHolder((CVH) holder, position, getParentPosition(position),
                    childWrapper.getChildPosition(), childWrapper.getChileItem());
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position) instanceof ParentWrapper ? TYPE_PARENT : TYPE_CHILD;
    }

    public List<? extends ParentListItem> getParentItemList() {
        return mParentItemList;
    }

    /**
     * The row at an adapter position: a {@link ParentWrapper} or a {@link ChildWrapper}.
     */
    public Object getListItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public void onParentListItemExpanded(int position) {
        ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(position);
        if (parentWrapper.isExpanded())
            return;
        parentWrapper.setExpanded(true);
        int count = addChildren(position + 1, parentWrapper);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(position);
        if (!parentWrapper.isExpanded())
            return;
        parentWrapper.setExpanded(false);
        int count = removeChildren(position + 1);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    /**
     * Call after itemCount parents were added to the parent list at parentPositionStart.
     */
    public void notifyParentItemRangeInserted(int parentPositionStart, int itemCount) {
        int flatStart = getFlatParentPosition(parentPositionStart);
        int flatPosition = flatStart;
        for (int i = 0; i < itemCount; i++) {
            flatPosition += addParent(flatPosition, mParentItemList.get(parentPositionStart + i));
        }
        notifyItemRangeInserted(flatStart, flatPosition - flatStart);
    }

    /**
     * Call when itemCount parents from parentPositionStart are removed from the parent list; only
     * the shown rows are used, so it may come before or after the list changes.
     */
    public void notifyParentItemRangeRemoved(int parentPositionStart, int itemCount) {
        int flatStart = getFlatParentPosition(parentPositionStart);
        int count = 0;
        for (int i = 0; i < itemCount; i++) {
            mItemList.remove(flatStart);
            count += 1 + removeChildren(flatStart);
        }
        notifyItemRangeRemoved(flatStart, count);
    }

    /**
     * Call after a child was added at childPosition to the child list of the parent at
     * parentPosition. A collapsed parent reads its children again when it is expanded.
     */
    public void notifyChildItemInserted(int parentPosition, int childPosition) {
        int flatParentPosition = getFlatParentPosition(parentPosition);
        ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(flatParentPosition);
        if (!parentWrapper.isExpanded())
            return;
        int flatChildPosition = flatParentPosition + 1 + childPosition;
        Object childItem = parentWrapper.getParentListItem().getChildItemList().get(childPosition);
        mItemList.add(flatChildPosition, new ChildWrapper(childItem, parentWrapper, childPosition));
        // 后面的兄弟子项位置加1
        for (int i = flatChildPosition + 1; i < mItemList.size() && mItemList.get(i) instanceof ChildWrapper; i++) {
            ChildWrapper childWrapper = (ChildWrapper) mItemList.get(i);
            childWrapper.setChildPosition(childWrapper.getChildPosition() + 1);
        }
        notifyItemInserted(flatChildPosition);
    }

    /**
     * Call after itemCount children from childPositionStart of the parent at parentPosition were
     * changed or replaced in its child list.
     */
    public void notifyChildItemRangeChanged(int parentPosition, int childPositionStart, int itemCount) {
        int flatParentPosition = getFlatParentPosition(parentPosition);
        ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(flatParentPosition);
        if (!parentWrapper.isExpanded())
            return;
        List<?> childItemList = parentWrapper.getParentListItem().getChildItemList();
        int flatChildStart = flatParentPosition + 1 + childPositionStart;
        for (int i = 0; i < itemCount; i++) {
            ((ChildWrapper) mItemList.get(flatChildStart + i)).setChileItem(childItemList.get(childPositionStart + i));
        }
        notifyItemRangeChanged(flatChildStart, itemCount);
    }

    /**
     * Adds the parent row at flatPosition, followed by its children if it starts expanded.
     *
     * @return number of rows added
     */
    private int addParent(int flatPosition, ParentListItem parentListItem) {
        ParentWrapper parentWrapper = new ParentWrapper(parentListItem);
        mItemList.add(flatPosition, parentWrapper);
        return parentWrapper.isExpanded() ? 1 + addChildren(flatPosition + 1, parentWrapper) : 1;
    }

    private int addChildren(int flatPosition, ParentWrapper parentWrapper) {
        List<?> childItemList = parentWrapper.getParentListItem().getChildItemList();
        if (childItemList == null)
            return 0;
        for (int i = 0; i < childItemList.size(); i++) {
            mItemList.add(flatPosition + i, new ChildWrapper(childItemList.get(i), parentWrapper, i));
        }
        return childItemList.size();
    }

    /**
     * Removes the child rows starting at flatPosition, up to the next parent row.
     *
     * @return number of rows removed
     */
    private int removeChildren(int flatPosition) {
        int count = 0;
        while (flatPosition < mItemList.size() && mItemList.get(flatPosition) instanceof ChildWrapper) {
            mItemList.remove(flatPosition);
            count++;
        }
        return count;
    }

    /**
     * 第parentPosition个父项在显示列表中的位置，超出时返回列表末尾
     */
    private int getFlatParentPosition(int parentPosition) {
        int parentIndex = -1;
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i) instanceof ParentWrapper && ++parentIndex == parentPosition) {
                return i;
            }
        }
        return mItemList.size();
    }

    /**
     * Index in the parent list of the row at flatPosition, or of its parent for a child row.
     */
    private int getParentPosition(int flatPosition) {
        int parentPosition = -1;
        for (int i = 0; i <= flatPosition; i++) {
            if (mItemList.get(i) instanceof ParentWrapper) {
                parentPosition++;
            }
        }
        return parentPosition;
    }
}

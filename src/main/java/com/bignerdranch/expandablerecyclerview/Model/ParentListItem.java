package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

/**
 * One top-level row of an expandable list: it owns the child items shown under it when it is
 * expanded.
 */
public interface ParentListItem {

    /**
     * 子项列表，可以为null（没有子项）
     */
    List<?> getChildItemList();

    /**
     * Whether the parent shows its children when it is first added to the adapter.
     */
    boolean isInitiallyExpanded();
}

/*
 * Lets an adapter pick a view type for each item and a layout for each type.
 */
package com.zalbera.cycling.module.common.adapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getItemViewType(int position, T t);

    int getLayoutId(int itemType);
}

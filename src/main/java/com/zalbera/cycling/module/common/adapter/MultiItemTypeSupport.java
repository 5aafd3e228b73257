/*
 * Lets a list adapter ask, per position and item, which layout and view type to use, and how many
 * view types exist.
 */
package com.zalbera.cycling.module.common.adapter;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int positon,T item);
    int getViewTypeCount();
    int getItemViewType(int postion,T t);
}

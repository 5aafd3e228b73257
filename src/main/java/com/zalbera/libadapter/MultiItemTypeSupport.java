package com.zalbera.libadapter;

/**
 * Gives each item of a {@link BaseMultiQuickAdapter} its view type and each view type its layout.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}

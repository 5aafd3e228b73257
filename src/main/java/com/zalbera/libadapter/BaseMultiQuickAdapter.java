/*
 * Asks a MultiItemTypeSupport for each data row's view type, based on the position and the item.
 * onCreateDefViewHolder then maps that type back to a layout id and inflates it. The base class's
 * single layout id stays 0 here and is never inflated.
 */
package com.zalbera.libadapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * {@link BaseQuickAdapter} whose items pick their view type, and with it their layout, through a
 * {@link MultiItemTypeSupport}.
 */
public abstract class BaseMultiQuickAdapter<T> extends BaseQuickAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public BaseMultiQuickAdapter(MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(multiItemTypeSupport, null);
    }

    public BaseMultiQuickAdapter(MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(data);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The position is already a data position, because the header row is subtracted before
        // this is called. Returned types must avoid the base class's reserved values, or the row
        // is built as a header, footer or loading row.
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mMultiItemTypeSupport.getLayoutId(viewType));
    }
}

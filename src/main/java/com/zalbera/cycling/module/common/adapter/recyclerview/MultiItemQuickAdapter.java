/*
 * Lets BaseQuickAdapter show several row layouts. The MultiItemTypeSupport maps each position and
 * its item to a view type, and then maps that view type to a layout id. That id is written into
 * the inherited layoutResId just before the base class inflates the holder. The base constructor
 * receives -1 as its layout.
 */
package com.zalbera.cycling.module.common.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport = null;

    public MultiItemQuickAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context,-1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
        if (mMultiItemTypeSupport == null) {
            // Because the constructor rejects null, the null fallbacks in the methods below are
            // not reached on a constructed adapter.
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }
    @Override
    protected int getDefItemViewType(int position) {
        return mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getItemViewType(position, data.get(position)) : super.getDefItemViewType(position);
    }
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if(mMultiItemTypeSupport==null){
            return super.onCreateDefViewHolder(parent,viewType);
        }
        // Setting the shared field before calling super is what makes the base class inflate the
        // layout for this view type.
        layoutResId = mMultiItemTypeSupport.getLayoutId(viewType);
        return super.onCreateDefViewHolder(parent,viewType);
    }
}

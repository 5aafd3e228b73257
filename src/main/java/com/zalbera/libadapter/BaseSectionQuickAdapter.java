/*
 * Splits data rows by the entity's isHeader flag. getDefItemViewType returns SECTION_HEADER_VIEW
 * for header entities and 0 for the others. onCreateDefViewHolder inflates mSectionHeadResId or
 * the base layout to match. onBindViewHolder sends section-header holders to convertHead before
 * the base switch could pass them to convert. The base class already gives this type the full
 * width in grids.
 */
package com.zalbera.libadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalbera.libadapter.entity.SectionEntity;

import java.util.List;

/**
 * {@link BaseQuickAdapter} over {@link SectionEntity} rows: header rows use their own layout and
 * are bound by {@link #convertHead}, the others by {@link #convert}.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity> extends BaseQuickAdapter<T> {

    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(BaseViewHolder helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Uses the same header-row offset as the base binding.
            convertHead(holder, mData.get(position - getHeaderViewsCount()));
        } else {
            // Data rows and the header, footer, empty and loading rows go through the base switch.
            super.onBindViewHolder(holder, position);
        }
    }
}

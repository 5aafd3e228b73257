/*
 * Lists channel sections for drag-and-drop reordering. One header bean marks the partition between
 * checked channels above it and unchecked channels below it. setNewData remembers that header.
 * Both the +/- button and the end of a drag use its current index in mData to set each channel's
 * checked flag. Rows whose item view type is 1092 are never dragged, and nothing is moved onto
 * position 0.
 */
package com.zalbera.cycling.module.information.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;
import com.zalbera.libadapter.BaseSectionQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * 频道管理拖动adapter
 */
public class ChannelDragAdapter extends BaseSectionQuickAdapter<ChannelSectionBean> {
    private ChannelSectionBean partitionHeaderChannel;

    public ChannelDragAdapter() {
        super(R.layout.item_channel_drag, R.layout.item_channel_drag_head, null);
    }

    /**
     * 获取分割位置
     */
    public int getPartition() {
        // The partition header's index changes as items are swapped across it, so it is looked up
        // each time rather than stored.
        return mData.indexOf(partitionHeaderChannel);
    }

    /**
     * Only the first header with isPartition set is kept. If the new data has none, the header
     * found by an earlier call stays in partitionHeaderChannel.
     */
    @Override
    public void setNewData(List<ChannelSectionBean> data) {
        //找到分割data
        if (data != null && !data.isEmpty()) {
            for (Object o : data) {
                if (o instanceof ChannelSectionBean) {
                    ChannelSectionBean model = (ChannelSectionBean) o;
                    if (model.isHeader && model.isPartition()) {
                        partitionHeaderChannel = model;
                        break;
                    }
                }
            }
        }
        super.setNewData(data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ChannelSectionBean item) {
        helper.setText(R.id.tv_header, item.header);
        helper.setText(R.id.tv_tips, item.getTips());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChannelSectionBean item) {
        helper.setText(R.id.tv_name, item.t.getName());
        helper.setText(R.id.tv_add, item.t.isChecked() ? "-" : "+");
        helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than bind time, because rows move after
                // they are bound.
                int pos = helper.getAdapterPosition();
                int headerPos = mData.indexOf(partitionHeaderChannel);
                // Above the partition, the item is unchecked and bubbled down past the header.
                // With the item at 2 and the header at 5, swaps 2-3, 3-4 and 4-5 leave the header
                // at 4 and the item at 5.
                if (pos < headerPos) {
                    item.t.setChecked(false);
                    for (int i = pos; i < headerPos; i++) {
                        Collections.swap(mData, i, i + 1);
                    }
                    notifyItemMoved(pos, headerPos);
                } else {//头部分割线条目在pos之前
                    item.t.setChecked(true);
                    for (int i = pos; i > headerPos; i--) {
                        Collections.swap(mData, i, i - 1);
                    }
                    notifyItemMoved(pos, headerPos);
                }
                //刷新分割位置的条目
                notifyItemChanged(headerPos);
            }
        });
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        int itemViewType = viewHolder.getItemViewType();
        if (itemViewType == 1092) {
            return;
        }
        super.onItemDragStart(viewHolder);
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int itemViewType = source.getItemViewType();
        if (itemViewType == 1092) {
            return;
        }
        // Refusing moves onto position 0 keeps the first row fixed at the top.
        if (getViewHolderPosition(target) == 0) {
            return;
        }
        super.onItemDragMoving(source, target);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        int itemViewType = viewHolder.getItemViewType();
        if (itemViewType == 1092) {
            return;
        }
        int position = getViewHolderPosition(viewHolder);
        int headerPos = mData.indexOf(partitionHeaderChannel);
        ChannelSectionBean item = mData.get(position);
        // After a drop, a channel left above the partition header becomes checked and one below it
        // unchecked; the row is refreshed afterwards so its +/- label matches.
        item.t.setChecked(position < headerPos);
        super.onItemDragEnd(viewHolder);
        notifyItemChanged(position);
    }
}

/*
 * Shows conversation rows inside swipeable layouts, each with avatar, sender name, time, HTML
 * message and a dot badge when isnew is positive. Clicks on the row body and on the delete area go
 * through the base adapter's child-click handling. mItemManger binds each row by its data
 * position, which is the layout position minus the header count, so the open or closed swipe state
 * follows data items rather than header-shifted positions.
 */
package com.zalbera.cycling.module.person.adapter;

import android.text.Html;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageListAdapter extends RecyclerSwipeAdapter<MessageBean> {

    /**
     * Expects the clicked view to carry its position as an Integer under tag_position and to be a
     * direct child of the SwipeLayout; a missing tag fails on unboxing. The layout is dropped from
     * the shown set before the item is removed, and all rows are closed afterwards, so no row
     * stays open while positions shift.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag(R.id.tag_position);
            // 拿到的View的parent是SwipeLayout
            SwipeLayout swipeLayout=(SwipeLayout)v.getParent();
            mItemManger.removeShownLayouts(swipeLayout);
            remove(position);
            mItemManger.closeAllItems();
        }
    };

    public MessageListAdapter() {
        super(R.layout.item_person_message);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MessageBean item) {
        CircleImageView circleImageView=(CircleImageView) helper.getView(R.id.civ_head);
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(circleImageView);
        helper.setText(R.id.tv_name,item.getActorusername());
        helper.setText(R.id.tv_time,item.getDatetime());
        helper.setText(R.id.tv_content, Html.fromHtml(item.getMessage()));
        BGABadgeFrameLayout bgaHead=(BGABadgeFrameLayout)helper.getView(R.id.bga_head);
        // A positive isnew shows the dot, and zero or a negative value hides it; setting it in
        // both branches keeps a reused holder from showing a stale badge.
        if (item.getIsnew()>0){
            bgaHead.showCirclePointBadge();
        }else {
            bgaHead.hiddenBadge();
        }
        helper.setOnClickListener(R.id.rl_message,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.ll_delete,new BaseQuickAdapter.OnItemChildClickListener());
        // Subtracting the header count makes the index match the data list, for example layout
        // position 3 with one header binds to item 2.
        mItemManger.bind(helper.itemView,helper.getLayoutPosition()-getHeaderViewsCount());
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }
}

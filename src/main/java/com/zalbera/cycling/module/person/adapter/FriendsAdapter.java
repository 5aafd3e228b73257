/*
 * Binds a sectioned friends list. Section headers get their title through convertHead, and all
 * other items are FriendBean rows. Icon entries show a badge only for a positive count, ordinary
 * friends get their avatar loaded with a placeholder, and every row hides tv_pass.
 */
package com.zalbera.cycling.module.person.adapter;

import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.FriendBean;
import com.zalbera.cycling.module.person.bean.FriendSectionBean;
import com.zalbera.libadapter.BaseSectionQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的好友：“新的好友”入口、分组标题和好友
 * An entry with a resource icon (resIcon != -1) shows that icon and its count as a badge;
 * friends show their avatar.
 */
public class FriendsAdapter extends BaseSectionQuickAdapter<FriendSectionBean> {

    public FriendsAdapter() {
        super(R.layout.item_person_friend, R.layout.item_setting_head, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FriendSectionBean item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendSectionBean item) {
        FriendBean friend = item.t;
        CircleImageView civHead = helper.getView(R.id.civ_head);
        BGABadgeTextView tvName = helper.getView(R.id.bga_tv_name);
        tvName.setText(friend.getUsername());
        if (friend.getResIcon() != -1) {
            // The icon is a drawable resource id and is set directly, without Glide.
            civHead.setImageResource(friend.getResIcon());
            if (friend.getCount() > 0) {
                tvName.showTextBadge(String.valueOf(friend.getCount()));
            } else {
                // A count of 0 or less hides any badge left over from an earlier bind.
                tvName.hiddenBadge();
            }
        } else {
            // Cleared explicitly because a recycled row may still show an entry's badge.
            tvName.hiddenBadge();
            Glide.with(mContext).load(friend.getAvatar()).dontAnimate().placeholder(R.mipmap.ic_header_person)
                    .error(R.mipmap.ic_header_person).into(civHead);
        }
        helper.getView(R.id.tv_pass).setVisibility(View.GONE);
    }
}

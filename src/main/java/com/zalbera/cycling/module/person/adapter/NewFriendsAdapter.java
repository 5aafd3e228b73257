/*
 * Lists friend requests with an avatar, a name line built from one of two string formats, and a
 * pass button, all three keyed on isPass; the base adapter starts with null data.
 */
package com.zalbera.cycling.module.person.adapter;

import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.NewFriendBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewFriendsAdapter extends BaseQuickAdapter<NewFriendBean> {
    public NewFriendsAdapter() {
        super(R.layout.item_person_friend,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendBean item) {
        CircleImageView civHead=(CircleImageView)helper.getView(R.id.civ_head);
        Glide.with(mContext).load(item.getAvatar()).dontAnimate().placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person).into(civHead);
        ((BGABadgeTextView)helper.getView(R.id.bga_tv_name)).setText(mContext.getString(item.isPass()?R.string.txt_new_friend_passed:R.string.txt_new_friend_no_pass,item.getFusername()));
        TextView tvPass=(TextView)helper.getView(R.id.tv_pass);
        // Set visible on each bind, so the button is shown for every request.
        tvPass.setVisibility(View.VISIBLE);
        // "已加" when passed, "通过" otherwise; setSelected gives the view's drawables the selected
        // state only for passed requests.
        tvPass.setText(item.isPass()?"已加":"通过");
        tvPass.setSelected(item.isPass());
        helper.setOnClickListener(R.id.tv_pass,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.civ_head,new OnItemChildClickListener());

    }
}

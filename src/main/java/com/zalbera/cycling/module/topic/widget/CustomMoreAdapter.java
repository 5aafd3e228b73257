/*
 * Binds each more-menu entry to a title, an icon and a dot badge; the dot is shown only when the
 * entry reports a pending message.
 */
package com.zalbera.cycling.module.topic.widget;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.zalbera.cycling.R;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 * 自定义更多菜单Adapter，消息提醒
 */
public class CustomMoreAdapter extends BaseQuickAdapter<CustomMoreBean> {

    public CustomMoreAdapter() {
        super(R.layout.item_post_more, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomMoreBean item) {
        helper.setText(R.id.tv_more_title, item.getTitle());
        helper.setImageResource(R.id.iv_more_icon, item.getIcon());
        BGABadgeImageView badgeImageView = helper.getView(R.id.iv_more_icon);
        // Both branches set the badge because recycled views keep the previous item's badge state.
        if (item.isHasMessage()) {
            badgeImageView.showCirclePointBadge();
        } else {
            badgeImageView.hiddenBadge();
        }
    }

}

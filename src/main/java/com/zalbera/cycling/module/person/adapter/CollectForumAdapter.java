/*
 * Shows each collected forum post as one item_collect_forum row with its subject in tv_title. The
 * adapter starts without data, which is supplied through the base adapter.
 */
package com.zalbera.cycling.module.person.adapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.CollectPost;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 * 收藏的帖子
 */
public class CollectForumAdapter extends BaseQuickAdapter<CollectPost> {

    public CollectForumAdapter() {
        super(R.layout.item_collect_forum, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectPost item) {
        helper.setText(R.id.tv_title, item.getSubject());
    }
}
